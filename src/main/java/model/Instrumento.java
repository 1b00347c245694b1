package model;

import control.Evento;
import control.EventoOperacao;
import control.EventoSelecao;

import java.awt.Graphics;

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
}
