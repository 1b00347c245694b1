package model;

import control.Calculos;
import control.Evento;
import control.EventoOperacao;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import view.Tela;

/**
 * Lupa: um clique na lente muda o zoom da folha (1, 2, 4 e de volta a 1) em torno do centro da
 * lente; arrastar o cabo move a lupa.
 */
public class Lupa extends InstrumentoPosicao {
	private static final int RAIO = 30;
	private static final int TAMCABO = 60;
	private static final int LARGCABO = 12;

	public Lupa(Posicao posicao, Tela sistema) {
		super("magnifier", posicao, sistema);
	}

	// cabo a 45 graus, para baixo e a direita da lente, em coordenadas de instrumento
	private Polygon cabo() {
		double d = Math.sqrt(0.5);
		double n = d * LARGCABO / 2;
		Polygon cabo = new Polygon();
		for (int i = 0; i < 4; i++) {
			double t = (i == 1 || i == 2) ? RAIO + TAMCABO : RAIO;
			double s = (i < 2) ? n : -n;
			cabo.addPoint((int) Math.round(posicao.x + t * d + s), (int) Math.round(posicao.y + t * d - s));
		}
		return cabo;
	}

	int regiaoEm(Posicao clique) {
		if (Calculos.distancia(posicao, clique) <= RAIO) {
			return LENTE;
		}
		return cabo().contains(clique.x, clique.y) ? CABO : VAZIO;
	}

	public void opera(EventoOperacao evento) {
		Vetor desloca = arrasto(evento);
		if (regiao == CABO) {
			moveLupa(desloca);
		}
	}

	public void libera(Evento evento) {
		if (regiao == LENTE && clique(evento)) {
			double zoom = folha.zoom() >= 4 ? 1 : folha.zoom() * 2;
			Vetor desloca = folha.defZoom(zoom, posicao);
			// os instrumentos seguem o pan: voltam para ficar no mesmo lugar da tela
			Vetor volta = new Vetor(-desloca.x, -desloca.y);
			sistema.player.movePlayer(volta);
			sistema.lapis.moveLapis(volta);
			sistema.compasso.moveCompasso(volta);
			sistema.esquadro45.moveEsquadro(volta);
			sistema.esquadro60.moveEsquadro(volta);
			sistema.caixaLapis.moveCaixa(volta);
			moveLupa(volta);
		}
	}

	public void moveLupa(Vetor desloca) {
		move(desloca);
	}

	public void desenha(Graphics g) {
		if (oculto()) {
			return;
		}
		int n = 36;
		int[] X = new int[n];
		int[] Y = new int[n];
		for (int i = 0; i < n; i++) {
			X[i] = (int) Math.round(posicao.x + RAIO * Math.cos(2 * Math.PI * i / n));
			Y[i] = (int) Math.round(posicao.y + RAIO * Math.sin(2 * Math.PI * i / n));
		}
		Polygon cabo = cabo();
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setStroke(new BasicStroke(2f));
		preenche(g2d, folha.poligono(cabo.xpoints, cabo.ypoints, 4), possuiFoco ? Cor.instrumentoDest : Cor.madeira);
		g2d.setStroke(new BasicStroke(4f));
		preenche(g2d, folha.poligono(X, Y, n), possuiFoco ? Cor.instrumentoDest : Cor.lente);
		g2d.dispose();
	}
}
