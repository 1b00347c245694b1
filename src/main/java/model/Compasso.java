package model;

import control.Calculos;
import control.Evento;
import control.EventoOperacao;
import control.EventoSelecao;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

import view.Tela;

/**
 * Compasso com a ponta seca em posicao e o grafite a abertura dela, na direcao (graus, como
 * Graphics.drawArc); os bracos de tamanho tamanho se unem no topo, onde fica o cabo.
 */
public class Compasso extends Instrumento implements Constantes {
	/**
	 * Regiao de cada parte de partes(). GRAFITE vale o mesmo que BRACOPONTASECA em Constantes, entao
	 * o grafite conta como o seu braco.
	 */
	private static final int[] REGIOES = { PONTASECA, BRACOPONTASECA, BRACOGRAFITE, BRACOGRAFITE, TOPO };
	private String instrumento = "compass";
	private Folha folha;
	private Posicao posicao;
	private int tamanho;
	private double abertura;
	private double direcao;
	private int regiao;
	private boolean possuiFoco;
	private Posicao cliqueAnt;
	private double angAnt;
	private double giro;
	private Arco arco;

	public Compasso(Posicao posicao, int tamanho, Tela sistema) {
		this.proximo = null;
		this.sistema = sistema;
		this.folha = sistema.folha;
		this.posicao = new Posicao(posicao);
		this.tamanho = tamanho;
		this.abertura = tamanho / 2;
		this.regiao = VAZIO;
	}

	private boolean visivel() {
		return sistema.semInstrumentos.indexOf(instrumento) == -1;
	}

	private Posicao grafite() {
		return Calculos.rotaciona(new Posicao(posicao.x + abertura, posicao.y), posicao, direcao);
	}

	// ponta seca, braco da ponta seca, braco do grafite, grafite e cabo, em coordenadas de instrumento
	private Polygon[] partes() {
		Posicao grafite = grafite();
		Posicao meio = new Posicao((posicao.x + grafite.x) / 2, (posicao.y + grafite.y) / 2);
		double altura = Math.sqrt(tamanho * tamanho - abertura * abertura / 4);
		Posicao topo = Calculos.rotaciona(new Posicao(meio.x + altura, meio.y), meio, direcao + 90);
		Posicao baseSeca = topo.soma(new Vetor(topo, posicao).vetorPar(tamanho - 15));
		Posicao baseGrafite = topo.soma(new Vetor(topo, grafite).vetorPar(tamanho - 15));
		return new Polygon[] { faixa(baseSeca, posicao, 4, 0), faixa(topo, baseSeca, LARGURA, 6),
				faixa(topo, baseGrafite, LARGURA, 6), faixa(baseGrafite, grafite, 6, 2),
				faixa(topo, topo.soma(new Vetor(meio, topo).vetorPar(25)), 8, 8) };
	}

	// quadrilatero de a ate b, de largura la em a e lb em b
	private Polygon faixa(Posicao a, Posicao b, double la, double lb) {
		Vetor u = new Vetor(a, b).vetorPar(1);
		Polygon faixa = new Polygon();
		faixa.addPoint((int) Math.round(a.x - u.y * la / 2), (int) Math.round(a.y + u.x * la / 2));
		faixa.addPoint((int) Math.round(a.x + u.y * la / 2), (int) Math.round(a.y - u.x * la / 2));
		faixa.addPoint((int) Math.round(b.x + u.y * lb / 2), (int) Math.round(b.y - u.x * lb / 2));
		faixa.addPoint((int) Math.round(b.x - u.y * lb / 2), (int) Math.round(b.y + u.x * lb / 2));
		return faixa;
	}

	public boolean posicaoDentro(Posicao clique) {
		regiao = VAZIO;
		if (!visivel()) {
			return false;
		}
		Polygon[] partes = partes();
		for (int i = partes.length - 1; i >= 0 && regiao == VAZIO; i--) {
			if (partes[i].contains(clique.x, clique.y)) {
				regiao = REGIOES[i];
			}
		}
		return regiao != VAZIO;
	}

	public void seleciona(EventoSelecao evento) {
		cliqueAnt = new Posicao(evento.coordenadas());
		angAnt = Calculos.angulo(posicao, cliqueAnt);
		arco = null;
	}

	public void opera(EventoOperacao evento) {
		Posicao cliqueAtual = new Posicao(evento.coordenadas());
		if (regiao == TOPO) {
			gira(cliqueAtual);
		} else if (regiao == BRACOGRAFITE) {
			Posicao ponta = grafite().soma(new Vetor(cliqueAnt, cliqueAtual));
			abertura = Math.min(Calculos.distancia(posicao, ponta), 2 * tamanho - LARGURA);
			direcao = Calculos.angulo(posicao, ponta);
		} else {
			moveCompasso(new Vetor(cliqueAnt, cliqueAtual));
		}
		cliqueAnt.defPosicao(cliqueAtual);
		sistema.repaint();
	}

	// gira em torno da ponta seca pela variacao do angulo do mouse, e o arco acompanha
	private void gira(Posicao cliqueAtual) {
		double angulo = Calculos.angulo(posicao, cliqueAtual);
		double variacao = normaliza(angulo - angAnt);
		angAnt = angulo;
		if (arco == null) {
			Posicao centro = folha.posSemZoom(posicao);
			arco = new Arco(centro.x, centro.y, abertura / folha.zoom(), direcao, 0, folha);
			arco.corLinha = sistema.lapis.cor;
			arco.tipoLinha = sistema.lapis.tipoLinha;
			arco.espessuraLinha = sistema.lapis.espessuraLinha;
			arco.proximo = sistema.listaArcos.proximo;
			sistema.listaArcos.proximo = arco;
			giro = 0;
		}
		giro += variacao;
		direcao = normaliza(direcao + variacao);
		arco.angVarredura = Math.max(-360, Math.min(360, giro));
	}

	// o mesmo angulo entre -180 e 180 graus
	private static double normaliza(double angulo) {
		return angulo - 360 * Math.round(angulo / 360);
	}

	public void libera(Evento evento) {
	}

	public void moveCompasso(Vetor desloca) {
		posicao = posicao.soma(desloca);
		sistema.repaint();
	}

	public void defNovoArco() {
		arco = null;
	}

	public boolean destaca(Posicao posCursor) {
		possuiFoco = posicaoDentro(posCursor);
		return possuiFoco;
	}

	public void desenha(Graphics g) {
		if (!visivel()) {
			return;
		}
		Color corpo = possuiFoco ? Cor.instrumentoDest : Cor.instrumento;
		Color[] cores = { Cor.metal, corpo, corpo, Cor.grafite, corpo };
		Polygon[] partes = partes();
		for (int i = 0; i < partes.length; i++) {
			preenche(g, folha.poligono(partes[i].xpoints, partes[i].ypoints, partes[i].npoints), cores[i]);
		}
	}
}
