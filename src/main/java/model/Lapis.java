/*
 * Models the pencil and turns mouse gestures on it into drawing objects pushed onto Tela's lists.
 * posicaoDentro picks the region under the cursor; seleciona then cycles the line type or, from
 * the tip, snaps to a nearby set-square edge; opera moves the pencil and extends a Reta along that
 * edge or a FormaLivre; libera leaves a Ponto when the tip was pressed without dragging. Pencil
 * positions are instrument coordinates and are divided by the zoom before being stored on the
 * sheet.
 */
package model;

import control.Calculos;
import control.Evento;
import control.EventoOperacao;
import control.EventoSelecao;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.geom.Line2D;

import view.Tela;

/**
 * Lapis com a ponta (GRAFITE) em posicao e o corpo inclinado de angulo graus. A ponta arrastada
 * risca uma FormaLivre, ou uma Reta quando comeca rente a aresta de um esquadro; um clique nela
 * marca um Ponto. A faixa TROCA_LINHA, junto ao topo, troca o tipo de linha.
 */
public class Lapis extends Instrumento implements Constantes {
	private String instrumento = "pencil";
	public Color cor = Cor.linha;
	public int tipoLinha;
	public float espessuraLinha;
	private Posicao posicao;
	private int tamanho;
	private int largura;
	private int angulo;
	private int regiao;
	private boolean possuiFoco;
	private boolean moveu;
	private Posicao cliqueAnt;
	private Reta guia;
	private Reta reta;
	private FormaLivre forma;
	Folha folha;

	public Lapis(Posicao posicao, int tamanho, int largura, int angulo, int tipoLinha, float espessuraLinha, Tela sistema) {
		this.posicao = new Posicao(posicao);
		this.tamanho = tamanho;
		this.largura = largura;
		this.angulo = angulo;
		this.tipoLinha = tipoLinha;
		this.espessuraLinha = espessuraLinha;
		this.sistema = sistema;
		this.folha = sistema.folha;
		this.regiao = VAZIO;
	}

	// ponto do lapis a u ao longo do corpo e v de lado, a partir da ponta
	private Posicao local(double u, double v) {
		// Example: with angulo 90, local(10, 0) lies 10 pixels straight above the tip, since
		// rotaciona turns counter-clockwise on screen.
		return Calculos.rotaciona(new Posicao(posicao.x + u, posicao.y + v), posicao, angulo);
	}

	public boolean posicaoDentro(Posicao clique) {
		regiao = VAZIO;
		if (sistema.semInstrumentos.indexOf(instrumento) == -1) {
			// Turning the click back by angulo lays the body along +x from the tip, so u measures
			// along the body and q.y - posicao.y across it.
			Posicao q = Calculos.rotaciona(clique, posicao, -angulo);
			double u = q.x - posicao.x;
			if (Calculos.distancia(clique, posicao) <= largura / 2.0 + TOLERANCIA
					|| (Math.abs(q.y - posicao.y) <= largura / 2.0 + TOLERANCIA && u >= 0 && u <= tamanho)) {
				// Example: largura 10 and tamanho 100 make u up to 20 the tip, below 70 the body
				// and the rest the line-type strip; clicks in the circle just behind the tip have
				// negative u and count as tip.
				regiao = (u <= 2 * largura) ? GRAFITE : (u < tamanho - 3 * largura) ? CORPO : TROCA_LINHA;
			}
		}
		return regiao != VAZIO;
	}

	public void seleciona(EventoSelecao evento) {
		cliqueAnt = evento.coordenadas();
		moveu = false;
		guia = null;
		if (regiao == TROCA_LINHA) {
			// Cycles 0, 1, 2 and back to 0, the three line types Calculos draws.
			tipoLinha = (tipoLinha + 1) % 3;
		} else if (regiao == GRAFITE) {
			// esquadro45 is tried first, so its edge wins when both set squares are close.
			guia = sistema.esquadro45.bordaPerto(posicao);
			if (guia == null) {
				guia = sistema.esquadro60.bordaPerto(posicao);
			}
			if (guia != null) {
				// Puts the tip on the edge's line so the ruled line starts exactly on it.
				posicao = Calculos.projecao(posicao, guia.inicio, guia.fim);
			}
		}
	}

	public void opera(EventoOperacao evento) {
		Posicao cliqueAtual = evento.coordenadas();
		Vetor desloca = new Vetor(cliqueAnt, cliqueAtual);
		if (regiao == GRAFITE) {
			// The object is created on the first drag event, so a press without a drag adds no
			// empty line or stroke.
			if (!moveu) {
				iniciaTraco();
			}
			Posicao alvo = posicao.soma(desloca);
			if (guia != null) {
				// Projecting onto the edge's line keeps only the part of the motion along it.
				alvo = Calculos.projecao(alvo, guia.inicio, guia.fim);
			}
			moveLapis(new Vetor(posicao, alvo));
			// Dividing out the zoom stores sheet coordinates; Folha.posRelativa multiplies it back
			// when drawing.
			Posicao ponta = folha.posSemZoom(posicao);
			if (guia != null) {
				// A ruled line keeps its start and only moves its end, while a free stroke gains a
				// vertex on each drag event.
				reta.fim = ponta;
			} else {
				forma.adicVertice(ponta.x, ponta.y);
			}
		} else if (regiao == CORPO) {
			moveLapis(desloca);
		}
		moveu = true;
		cliqueAnt = cliqueAtual;
	}

	private void iniciaTraco() {
		Posicao ponta = folha.posSemZoom(posicao);
		if (guia != null) {
			reta = new Reta(ponta, ponta, folha);
			reta.passo = folha.passo;
			reta.corLinha = cor;
			reta.tipoLinha = tipoLinha;
			reta.espessuraLinha = espessuraLinha;
			// Each new object goes right after the list's head node, so the lists run newest
			// first.
			reta.proximo = sistema.listaRetas.proximo;
			sistema.listaRetas.proximo = reta;
		} else {
			forma = new FormaLivre(folha);
			forma.corLinha = cor;
			forma.tipoLinha = tipoLinha;
			forma.espessuraLinha = espessuraLinha;
			forma.adicVertice(ponta.x, ponta.y);
			forma.proximo = sistema.listaFormas.proximo;
			sistema.listaFormas.proximo = forma;
		}
	}

	public void libera(Evento evento) {
		// Only a tip press released with no drag marks a point.
		if (regiao == GRAFITE && !moveu) {
			Posicao ponta = folha.posSemZoom(posicao);
			Ponto ponto = new Ponto(ponta.x, ponta.y, folha);
			ponto.corPonto = cor;
			ponto.proximo = sistema.listaPontos.proximo;
			sistema.listaPontos.proximo = ponto;
		}
	}

	public void moveLapis(Vetor desloca) {
		posicao = posicao.soma(desloca);
		sistema.repaint();
	}

	public void colarTexto(String texto) {
		// Pasted text lands at the pencil tip, in sheet coordinates, in the pencil's colour.
		Texto novo = new Texto(folha.posSemZoom(posicao), texto, folha);
		novo.corTexto = cor;
		novo.proximo = sistema.listaTextos.proximo;
		sistema.listaTextos.proximo = novo;
	}

	public boolean destaca(Posicao posCursor) {
		possuiFoco = posicaoDentro(posCursor);
		return possuiFoco;
	}

	public void desenha(Graphics g) {
		if (sistema.semInstrumentos.indexOf(instrumento) != -1) {
			return;
		}
		// Same bounds as posicaoDentro, so each drawn part matches the region its clicks select.
		double ponta = 2 * largura;
		double faixa = tamanho - 3 * largura;
		double l = largura / 2.0;
		parte(g, GRAFITE, Cor.madeira, local(0, 0), local(ponta, -l), local(ponta, l));
		parte(g, CORPO, Cor.madeira, local(ponta, -l), local(faixa, -l), local(faixa, l), local(ponta, l));
		parte(g, TROCA_LINHA, Cor.metal, local(faixa, -l), local(tamanho, -l), local(tamanho, l), local(faixa, l));
		preenche(g, folha.poligono(local(0, 0), local(ponta / 3, -l / 3), local(ponta / 3, l / 3)), cor);
		// The two ends pass through folha.poligono to get the pan added and rounding; the line
		// between them previews tipoLinha at width 2.
		Polygon amostra = folha.poligono(local(faixa + 4, 0), local(tamanho - 4, 0));
		Calculos.desenhaLinha(g, new Line2D.Double(amostra.xpoints[0], amostra.ypoints[0], amostra.xpoints[1],
				amostra.ypoints[1]), cor, tipoLinha, 2f);
	}

	private void parte(Graphics g, int parte, Color cor, Posicao... v) {
		// Only the part under the cursor is highlighted, not the whole pencil.
		preenche(g, folha.poligono(v), (possuiFoco && regiao == parte) ? Cor.instrumentoDest : cor);
	}
}
