package model;

public class Vetor {
	public double x;
	public double y;

	public Vetor(double x, double y) {
		this.x = x;
		this.y = y;
	}

	// vetor de a para b
	public Vetor(Posicao a, Posicao b) {
		this(b.x - a.x, b.y - a.y);
	}

	public double modulo() {
		return Math.hypot(x, y);
	}

	// mesma direcao, com comprimento d
	public Vetor vetorPar(double d) {
		double m = modulo();
		if (m == 0) {
			return new Vetor(0, 0);
		}
		return new Vetor(x * d / m, y * d / m);
	}
}
