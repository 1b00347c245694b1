package model;

import java.awt.Graphics;
import java.awt.Polygon;

import view.Tela;

/**
 * A folha de papel: tela = folha x zoom + pan. Os instrumentos usam a tela sem o pan, de modo que
 * acompanham o pan e mantem o tamanho em qualquer zoom.
 */
public class Folha implements Constantes {
	public Tela tela;
	public int passo;
	private double zoom;
	private Posicao pan;

	public Folha(Tela tela) {
		this.tela = tela;
		passo = 0;
		zoom = 1;
		pan = new Posicao(40, 10);
	}

	public double zoom() {
		return zoom;
	}

	// muda o zoom mantendo no lugar o ponto da folha sob centro (sem pan); devolve o deslocamento do pan
	public Vetor defZoom(double novoZoom, Posicao centro) {
		Vetor desloca = new Vetor(centro.x - centro.x * novoZoom / zoom, centro.y - centro.y * novoZoom / zoom);
		pan = pan.soma(desloca);
		zoom = novoZoom;
		return desloca;
	}

	// folha -> tela
	public Posicao posRelativa(Posicao posicao) {
		return new Posicao(posicao.x * zoom + pan.x, posicao.y * zoom + pan.y);
	}

	public Posicao posComZoom(Posicao posicao) {
		return new Posicao(posicao.x * zoom, posicao.y * zoom);
	}

	// inversa de posComZoom: coordenadas dos instrumentos -> folha
	public Posicao posSemZoom(Posicao posicao) {
		return new Posicao(posicao.x / zoom, posicao.y / zoom);
	}

	// tela -> coordenadas dos instrumentos
	public Posicao posSemPan(Posicao posicao) {
		return new Posicao(posicao.x - pan.x, posicao.y - pan.y);
	}

	public void atualizaPan(Posicao anterior, Posicao atual) {
		pan = pan.soma(new Vetor(anterior, atual));
	}

	// poligono na tela de vertices de instrumento
	public Polygon poligono(int[] X, int[] Y, int n) {
		Polygon poligono = new Polygon();
		for (int i = 0; i < n; i++) {
			poligono.addPoint(X[i] + pan.intX(), Y[i] + pan.intY());
		}
		return poligono;
	}

	public Polygon poligono(Posicao... v) {
		int[] X = new int[v.length];
		int[] Y = new int[v.length];
		for (int i = 0; i < v.length; i++) {
			X[i] = v[i].intX();
			Y[i] = v[i].intY();
		}
		return poligono(X, Y, v.length);
	}

	public void desenha(Graphics g) {
		passo = tela.passo;
		g.setColor(Cor.fundo);
		g.fillRect(0, 0, tela.getWidth(), tela.getHeight());
		Posicao canto = posRelativa(new Posicao(0, 0));
		int largura = (int) Math.round(LARGPAPEL * tela.unidade * zoom);
		int altura = (int) Math.round(ALTPAPEL * tela.unidade * zoom);
		g.setColor(Cor.papel);
		g.fillRect(canto.intX(), canto.intY(), largura, altura);
		g.setColor(Cor.bordaPapel);
		g.drawRect(canto.intX(), canto.intY(), largura, altura);
	}
}
