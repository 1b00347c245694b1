package model;

import control.Evento;
import control.EventoOperacao;
import control.EventoSelecao;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

import view.Tela;

/**
 * Base dos instrumentos: a Tela os encadeia por proximo e lhes envia os eventos do mouse.
 */
public abstract class Instrumento {
	public Instrumento proximo;
	public Tela sistema;

	public abstract boolean posicaoDentro(Posicao clique);

	public abstract void seleciona(EventoSelecao evento);

	public abstract void opera(EventoOperacao evento);

	public abstract void libera(Evento evento);

	public abstract boolean destaca(Posicao posCursor);

	public abstract void desenha(Graphics g);

	// preenche e contorna um poligono na tela
	protected static void preenche(Graphics g, Polygon poligono, Color cor) {
		Color corAnt = g.getColor();
		g.setColor(cor);
		g.fillPolygon(poligono);
		g.setColor(Cor.contorno);
		g.drawPolygon(poligono);
		g.setColor(corAnt);
	}
}
