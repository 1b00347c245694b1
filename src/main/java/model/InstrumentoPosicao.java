/*
 * Shared base for position-based instruments: subclasses supply regiaoEm and their drawing, and
 * this class keeps the position, hit region, highlight and drag state. posicaoDentro stores the
 * region under the cursor in regiao for later handlers, seleciona records the press point, arrasto
 * returns the motion since the previous event, and clique tells a release within TOLERANCIA of the
 * press from a drag.
 */
package model;

import control.Calculos;
import control.Evento;
import control.EventoOperacao;
import control.EventoSelecao;

import view.Tela;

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
		// A hidden instrument reports VAZIO, so it is never hit or highlighted.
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
		// Advancing cliqueAnt makes each call return only the step since the last one, not the
		// total drag.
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
		// Repaints only when the highlight turns on or off, not on every cursor move.
		boolean focoAnt = possuiFoco;
		possuiFoco = posicaoDentro(posCursor);
		if (possuiFoco != focoAnt) {
			sistema.repaint();
		}
		return possuiFoco;
	}
}
