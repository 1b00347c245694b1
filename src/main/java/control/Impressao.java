/*
 * Prints the drawing on a single page: print accepts only page index 0, records that page's
 * imageable origin, then lets Tela draw, and each object calls posRelativa to map its sheet
 * coordinates to printer points from that origin.
 */
package control;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import model.Constantes;
import model.Posicao;

import view.Tela;

public class Impressao implements Printable, Constantes {
	private Tela tela;
	private Posicao origem = new Posicao(0, 0);

	public Impressao(Tela tela) {
		this.tela = tela;
	}

	public int print(Graphics g, PageFormat pagina, int indice) {
		if (indice > 0) {
			return NO_SUCH_PAGE;
		}
		origem = new Posicao(pagina.getImageableX(), pagina.getImageableY());
		tela.imprime(g, this);
		return PAGE_EXISTS;
	}

	// coordenadas da folha para pontos (72 por polegada) na pagina
	public Posicao posRelativa(Posicao posicao) {
		double escala = 72 / (POLEGADA * tela.unidade);
		return new Posicao(origem.x + posicao.x * escala, origem.y + posicao.y * escala);
	}
}
