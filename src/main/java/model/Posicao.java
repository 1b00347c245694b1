/*
 * A mutable point with double coordinates. soma returns a new Posicao, while defPosicao changes
 * this one in place.
 */
package model;

public class Posicao {
	public double x;
	public double y;

	public Posicao(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Posicao(Posicao posicao) {
		this(posicao.x, posicao.y);
	}

	public Posicao soma(Vetor vetor) {
		return new Posicao(x + vetor.x, y + vetor.y);
	}

	public int intX() {
		// Rounds half up, so 2.5 gives 3 and -2.5 gives -2.
		return (int) Math.round(x);
	}

	public int intY() {
		return (int) Math.round(y);
	}

	public void defPosicao(Posicao posicao) {
		defPosicao(posicao.x, posicao.y);
	}

	public void defPosicao(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
