/*
 * A point placed on the sheet and linked to the next through proximo. It is shown only from the
 * step it was made in onward, is printed at every step, and saves itself as one text line.
 */
package model;

import control.Impressao;

import java.awt.Color;
import java.awt.Graphics;

public class Ponto implements Constantes {
	public int serialUID;
	public Folha folha;
	public Posicao posicao;
	public Ponto proximo;
	public Color corPonto;
	public int passo;

	// cabeca da lista
	public Ponto(Folha fol) {
		this(0, 0, fol);
	}

	public Ponto(double x, double y, Folha fol) {
		posicao = new Posicao(x, y);
		folha = fol;
		serialUID = -1;
		proximo = null;
		corPonto = Cor.ponto;
		// The sheet's step when the point is made. desenha hides the point while the sheet is at
		// an earlier step.
		passo = folha.passo;
	}

	public void desenha(Graphics g) {
		if (folha.passo >= passo) {
			desenhaEm(g, folha.posRelativa(posicao));
		}
	}

	public void imprime(Graphics g, Impressao impressao) {
		desenhaEm(g, impressao.posRelativa(posicao));
	}

	private void desenhaEm(Graphics g, Posicao local) {
		Color cor = g.getColor();
		g.setColor(corPonto);
		// A 7-pixel disc around the rounded position, 3 pixels to each side.
		g.fillOval(local.intX() - 3, local.intY() - 3, 7, 7);
		g.setColor(cor);
	}

	/**
	 * For example, "P 10.0 20.0 CP 0 0 0 STEP 0 !".
	 */
	public String salva() {
		return "P " + posicao.x + " " + posicao.y + " CP " + corPonto.getRed() + " " + corPonto.getGreen() + " "
				+ corPonto.getBlue() + " STEP " + passo + " !\n";
	}
}
