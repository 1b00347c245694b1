package model;

import control.Calculos;
import control.Impressao;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Line2D;

/**
 * Segmento de reta entre inicio e fim, em coordenadas da folha.
 */
public class Reta implements Constantes {
	public int serialUID = -1;
	public Folha folha;
	public Posicao inicio;
	public Posicao fim;
	public Reta proximo;
	public Color corLinha = Cor.linha;
	public int tipoLinha;
	public float espessuraLinha = 1F;
	public int passo;

	// cabeca da lista
	public Reta(Folha fol) {
		this(0, 0, 0, 0, fol);
	}

	public Reta(double x1, double y1, double x2, double y2, Folha fol) {
		this(new Posicao(x1, y1), new Posicao(x2, y2), fol);
		passo = folha.passo;
	}

	// nao usa a folha, que pode ser nula (teste de clique de Texto)
	public Reta(Posicao inicio, Posicao fim, Folha fol) {
		this.inicio = new Posicao(inicio);
		this.fim = new Posicao(fim);
		folha = fol;
	}

	// distancia de p a reta
	public double distanciaPos(Posicao p) {
		return Calculos.distancia(p, Calculos.projecao(p, inicio, fim));
	}

	// a projecao de p cai dentro do segmento
	public boolean dentroLimites(Posicao p) {
		double dx = fim.x - inicio.x;
		double dy = fim.y - inicio.y;
		double t = (p.x - inicio.x) * dx + (p.y - inicio.y) * dy;
		return t >= 0 && t <= dx * dx + dy * dy;
	}

	public void desenha(Graphics g) {
		if (folha.passo >= passo) {
			desenhaEm(g, folha.posRelativa(inicio), folha.posRelativa(fim));
		}
	}

	public void imprime(Graphics g, Impressao impressao) {
		desenhaEm(g, impressao.posRelativa(inicio), impressao.posRelativa(fim));
	}

	private void desenhaEm(Graphics g, Posicao a, Posicao b) {
		Calculos.desenhaLinha(g, new Line2D.Double(a.x, a.y, b.x, b.y), corLinha, tipoLinha, espessuraLinha);
	}

	public String salva() {
		return "R " + inicio.x + " " + inicio.y + " " + fim.x + " " + fim.y
				+ Calculos.salvaLinha(corLinha, tipoLinha, espessuraLinha, passo);
	}
}
