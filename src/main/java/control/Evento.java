/*
 * Wraps the x, y position of one mouse event as a Posicao.
 */
package control;

import model.Posicao;

public class Evento {
	private Posicao posicao;

	public Evento(double x, double y) {
		posicao = new Posicao(x, y);
	}

	public Posicao coordenadas() {
		return posicao;
	}
}
