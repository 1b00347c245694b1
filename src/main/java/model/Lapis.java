package model;

import control.Evento;
import control.EventoOperacao;
import control.EventoSelecao;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ResourceBundle;

import view.Tela;

// STUB: a preencher

public class Lapis extends Instrumento implements Constantes {
	public Color cor = Cor.linha;
	public int tipoLinha;
	public float espessuraLinha;

	public Lapis(Posicao posicao, int tamanho, int largura, int angulo, int tipoLinha, float espessuraLinha, Tela sistema) {
		this.sistema = sistema;
	}

	public boolean posicaoDentro(Posicao clique) { return false; }
	public void seleciona(EventoSelecao evento) {}
	public void opera(EventoOperacao evento) {}
	public void libera(Evento evento) {}
	public boolean destaca(Posicao posCursor) { return false; }
	public void desenha(Graphics g) {}
	public void moveLapis(Vetor desloca) {}
	public void colarTexto(String texto) {}
}
