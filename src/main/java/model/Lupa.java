package model;

import control.Evento;
import control.EventoOperacao;
import control.EventoSelecao;

import java.awt.Graphics;
import java.util.ResourceBundle;

import view.Tela;

// STUB: a preencher
public class Lupa extends Instrumento implements Constantes {
	public Lupa(Posicao posicao, Tela sistema) {
		this.sistema = sistema;
	}

	public boolean posicaoDentro(Posicao clique) { return false; }
	public void seleciona(EventoSelecao evento) {}
	public void opera(EventoOperacao evento) {}
	public void libera(Evento evento) {}
	public boolean destaca(Posicao posCursor) { return false; }
	public void desenha(Graphics g) {}
	public void moveLupa(Vetor desloca) {}
}
