package model;

import control.Calculos;
import control.Evento;
import control.EventoOperacao;
import control.EventoSelecao;

import java.awt.Graphics;

import view.Tela;

/**
 * Esquadro: triangulo retangulo com o angulo reto em posicao, o cateto de tamanho ao longo de
 * rotacao e o outro cateto de modo que o angulo oposto a ele seja 90 - angulo. Arrastado por um
 * canto agudo gira em torno do angulo reto; rente a uma aresta do outro esquadro so desliza ao longo
 * dela.
 */
public class Esquadro extends Instrumento implements Constantes {
	// distancia em pixels em que uma ponta ou aresta esta rente a uma aresta
	private static final int RENTE = 4 * TOLERANCIA;
	// raio dos cantos que giram e afastamento que solta o esquadro da aresta do outro
	private static final int CANTO = 30;
	private static final int SOLTA = 40;
	private String instrumento;
	private Posicao posicao;
	private double tamanho;
	private double cateto;
	private double rotacao;
	private Esquadro outro;
	// vertice agudo pego (1 ou 2), 0 no corpo
	private int canto;
	private boolean possuiFoco;
	private Posicao cliqueIni;
	private Posicao cliqueAnt;
	private Posicao posIni;
	private Reta guia;
	Folha folha;

	public Esquadro(Posicao posicao, double tamanho, int angulo, Tela sistema) {
		this.instrumento = "triangle_" + angulo;
		this.posicao = new Posicao(posicao);
		this.tamanho = tamanho;
		this.cateto = tamanho * Math.tan(Math.toRadians(90 - angulo));
		this.sistema = sistema;
		this.folha = sistema.folha;
	}

	public void defOutroEsq(Esquadro outro) {
		this.outro = outro;
	}

	private boolean visivel() {
		return sistema.semInstrumentos.indexOf(instrumento) == -1;
	}

	private Posicao[] vertices() {
		return new Posicao[] { posicao,
				Calculos.rotaciona(new Posicao(posicao.x + tamanho, posicao.y), posicao, rotacao),
				Calculos.rotaciona(new Posicao(posicao.x, posicao.y + cateto), posicao, rotacao) };
	}

	private Reta aresta(Posicao[] v, int i) {
		return new Reta(v[i], v[(i + 1) % 3], null);
	}

	// aresta (uma Reta sem folha) rente a qual esta p, ou null
	public Reta bordaPerto(Posicao p) {
		Posicao[] v = vertices();
		for (int i = 0; visivel() && i < 3; i++) {
			Reta a = aresta(v, i);
			if (a.distanciaPos(p) <= RENTE && a.dentroLimites(p)) {
				return a;
			}
		}
		return null;
	}

	public boolean posicaoDentro(Posicao clique) {
		if (!visivel()) {
			return false;
		}
		Posicao q = Calculos.rotaciona(clique, posicao, -rotacao);
		double u = q.x - posicao.x;
		double w = q.y - posicao.y;
		Posicao[] v = vertices();
		canto = (Calculos.distancia(clique, v[1]) < CANTO) ? 1 : (Calculos.distancia(clique, v[2]) < CANTO) ? 2 : 0;
		return u >= 0 && w >= 0 && u / tamanho + w / cateto <= 1;
	}

	public void seleciona(EventoSelecao evento) {
		cliqueIni = evento.coordenadas();
		cliqueAnt = cliqueIni;
		posIni = posicao;
		guia = (canto == 0) ? junto(PRECISAO, PRECISAO, false) : null;
	}

	public void opera(EventoOperacao evento) {
		Posicao cliqueAtual = evento.coordenadas();
		if (canto != 0) {
			rotacao += Calculos.angulo(posicao, cliqueAtual) - Calculos.angulo(posicao, cliqueAnt);
			sistema.repaint();
		} else {
			Posicao alvo = posIni.soma(new Vetor(cliqueIni, cliqueAtual));
			if (guia != null) {
				Posicao naAresta = Calculos.projecao(alvo, posIni, posIni.soma(new Vetor(guia.inicio, guia.fim)));
				if (Calculos.distancia(naAresta, alvo) < SOLTA) {
					alvo = naAresta;
				}
			}
			moveEsquadro(new Vetor(posicao, alvo));
		}
		cliqueAnt = cliqueAtual;
	}

	public void libera(Evento evento) {
		junto(ANGTOL, RENTE, true);
	}

	public void moveEsquadro(Vetor desloca) {
		posicao = posicao.soma(desloca);
		sistema.repaint();
	}

	/**
	 * Aresta do outro esquadro junto a qual esta uma aresta deste, pelo lado de fora: a diferenca
	 * de direcao abaixo de tolAng graus, o meio da aresta a menos de tolDist da reta dela e as duas
	 * sobrepostas ao menos em parte. Com encaixa,
	 * gira este em torno desse meio e o move ate ficar rente.
	 */
	private Reta junto(double tolAng, double tolDist, boolean encaixa) {
		if (!visivel() || !outro.visivel()) {
			return null;
		}
		Posicao[] v = vertices();
		Posicao[] w = outro.vertices();
		for (int i = 0; i < 3; i++) {
			Reta e = aresta(v, i);
			Posicao m = meio(e);
			for (int j = 0; j < 3; j++) {
				Reta f = aresta(w, j);
				double giro = Calculos.angulo(f.inicio, f.fim) - Calculos.angulo(e.inicio, e.fim);
				giro -= 180 * Math.round(giro / 180);
				Posicao alvo = Calculos.projecao(m, f.inicio, f.fim);
				if (Math.abs(giro) < tolAng && Calculos.distancia(m, alvo) < tolDist
						&& (f.dentroLimites(e.inicio) || f.dentroLimites(e.fim) || e.dentroLimites(f.inicio) || e.dentroLimites(f.fim))
						&& lado(f, v[(i + 2) % 3]) != lado(f, w[(j + 2) % 3])) {
					if (encaixa) {
						posicao = Calculos.rotaciona(posicao, m, giro).soma(new Vetor(m, alvo));
						rotacao += giro;
					}
					return f;
				}
			}
		}
		return null;
	}

	private static Posicao meio(Reta r) {
		return new Posicao((r.inicio.x + r.fim.x) / 2, (r.inicio.y + r.fim.y) / 2);
	}

	private static boolean lado(Reta r, Posicao p) {
		return (r.fim.x - r.inicio.x) * (p.y - r.inicio.y) - (r.fim.y - r.inicio.y) * (p.x - r.inicio.x) > 0;
	}

	public boolean destaca(Posicao posCursor) {
		possuiFoco = posicaoDentro(posCursor);
		return possuiFoco;
	}

	public void desenha(Graphics g) {
		if (!visivel()) {
			return;
		}
		Posicao[] v = vertices();
		preenche(g, folha.poligono(v), (possuiFoco && canto == 0) ? Cor.instrumentoDest : Cor.instrumento);
		if (possuiFoco && canto != 0) {
			Posicao c = v[canto];
			preenche(g, folha.poligono(c, c.soma(new Vetor(c, v[0]).vetorPar(CANTO)),
					c.soma(new Vetor(c, v[3 - canto]).vetorPar(CANTO))), Cor.instrumentoDest);
		}
	}
}
