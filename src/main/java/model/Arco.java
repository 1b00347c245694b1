/*
 * Stores one arc of the drawing in sheet coordinates and draws it on screen or on paper; both
 * paths build the same open Arc2D in desenhaEm and differ only in how the centre and radius are
 * mapped. Arcs chain through proximo from a head node built with the one-argument constructor.
 * salva writes the arc as an A line closed by the common line suffix.
 */
package model;

import control.Calculos;
import control.Impressao;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Arc2D;

/**
 * Arco de centro e raio na folha; angulos em graus como em Graphics.drawArc.
 */
public class Arco implements Constantes {
	public int serialUID = -1;
	public Folha folha;
	public Posicao centro;
	public double raio;
	public double angInicial;
	public double angVarredura;
	public Arco proximo;
	public Color corLinha = Cor.linha;
	public int tipoLinha;
	public float espessuraLinha = 1F;
	public int passo;

	// cabeca da lista
	public Arco(Folha fol) {
		this(0, 0, 0, 0, 0, fol);
	}

	public Arco(double x, double y, double raio, double angInicial, double angVarredura, Folha fol) {
		centro = new Posicao(x, y);
		this.raio = raio;
		this.angInicial = angInicial;
		this.angVarredura = angVarredura;
		folha = fol;
		passo = folha.passo;
	}

	public void desenha(Graphics g) {
		// The arc shows only once the sheet's current step has reached the step it was created at.
		if (folha.passo >= passo) {
			desenhaEm(g, folha.posRelativa(centro), raio * folha.zoom());
		}
	}

	public void imprime(Graphics g, Impressao impressao) {
		Posicao c = impressao.posRelativa(centro);
		// The radius is mapped by converting a point raio to the right of the centre, so it gets
		// the same printer scale as the centre.
		double r = impressao.posRelativa(new Posicao(centro.x + raio, centro.y)).x - c.x;
		desenhaEm(g, c, r);
	}

	private void desenhaEm(Graphics g, Posicao c, double r) {
		Calculos.desenhaLinha(g, new Arc2D.Double(c.x - r, c.y - r, 2 * r, 2 * r, angInicial, angVarredura, Arc2D.OPEN), corLinha, tipoLinha, espessuraLinha);
	}

	public String salva() {
		return "A " + centro.x + " " + centro.y + " " + raio + " " + angInicial + " " + angVarredura
				+ Calculos.salvaLinha(corLinha, tipoLinha, espessuraLinha, passo);
	}
}
