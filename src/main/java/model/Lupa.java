package model;

import control.Calculos;
import control.Evento;
import control.EventoOperacao;
import control.EventoSelecao;

import java.awt.BasicStroke;
import java.awt.Color;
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
		pinta(g2d, folha.poligono(cabo.xpoints, cabo.ypoints, 4), possuiFoco ? Cor.instrumentoDest : Cor.madeira);
		g2d.setStroke(new BasicStroke(4f));
		pinta(g2d, folha.poligono(X, Y, n), possuiFoco ? Cor.instrumentoDest : Cor.lente);
		g2d.dispose();
	}
}

/**
 * Base da lupa e da caixa de lapis: a posicao, o destaque, o arrasto e o clique (soltar onde
 * pressionou).
 */
abstract class InstrumentoPosicao extends Instrumento implements Constantes {
	private String instrumento;
	Folha folha;
	Posicao posicao;
	int regiao = VAZIO;
	boolean possuiFoco;
	private Posicao cliqueIni;
	private Posicao cliqueAnt;

	InstrumentoPosicao(String instrumento, Posicao posicao, Tela sistema) {
		this.instrumento = instrumento;
		this.sistema = sistema;
		this.folha = sistema.folha;
		this.posicao = new Posicao(posicao);
	}

	abstract int regiaoEm(Posicao clique);

	boolean oculto() {
		return sistema.semInstrumentos.indexOf(instrumento) != -1;
	}

	public boolean posicaoDentro(Posicao clique) {
		regiao = oculto() ? VAZIO : regiaoEm(clique);
		return regiao != VAZIO;
	}

	public void seleciona(EventoSelecao evento) {
		cliqueIni = evento.coordenadas();
		cliqueAnt = cliqueIni;
	}

	// deslocamento desde o evento anterior
	Vetor arrasto(EventoOperacao evento) {
		Vetor desloca = new Vetor(cliqueAnt, evento.coordenadas());
		cliqueAnt = evento.coordenadas();
		return desloca;
	}

	boolean clique(Evento evento) {
		return Calculos.distancia(cliqueIni, evento.coordenadas()) <= TOLERANCIA;
	}

	void move(Vetor desloca) {
		posicao = posicao.soma(desloca);
		sistema.repaint();
	}

	public boolean destaca(Posicao posCursor) {
		boolean focoAnt = possuiFoco;
		possuiFoco = posicaoDentro(posCursor);
		if (possuiFoco != focoAnt) {
			sistema.repaint();
		}
		return possuiFoco;
	}

	// preenche e contorna um poligono de instrumento
	static void pinta(Graphics2D g2d, Polygon poligono, Color cor) {
		g2d.setColor(cor);
		g2d.fillPolygon(poligono);
		g2d.setColor(Cor.contorno);
		g2d.drawPolygon(poligono);
	}
}
