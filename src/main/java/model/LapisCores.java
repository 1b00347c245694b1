package model;

import control.Evento;
import control.EventoOperacao;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ResourceBundle;

import view.Tela;

/**
 * Caixa de lapis de cor: um clique abre ou fecha a caixa; aberta, um clique num dos lapis da sua
 * cor ao lapis e a fecha. Arrastar a caixa a move.
 */
public class LapisCores extends InstrumentoPosicao {
	private static final int LARG = 80;
	private static final int ALT = 30;
	private static final int ESP = 11;
	private boolean aberta;

	public LapisCores(Posicao posicao, Tela sistema, ResourceBundle messages) {
		super("color_pens", posicao, sistema);
	}

	// altura da caixa: a tampa, e os lapis quando aberta
	private int altura() {
		return aberta ? ALT + CAIXALAPIS.length * ESP + 6 : ALT;
	}

	int regiaoEm(Posicao clique) {
		double x = clique.x - posicao.x;
		double y = clique.y - posicao.y;
		if (x < 0 || x > LARG || y < 0 || y > altura()) {
			return VAZIO;
		}
		int i = (int) Math.floor((y - ALT - 3) / ESP);
		return (aberta && x >= 8 && x <= 72 && i >= 0 && i < CAIXALAPIS.length) ? CAIXALAPIS[i] : CAIXA;
	}

	public void opera(EventoOperacao evento) {
		moveCaixa(arrasto(evento));
	}

	public void libera(Evento evento) {
		if (clique(evento)) {
			if (aberta && regiao != CAIXA) {
				sistema.lapis.cor = Cor.cores[regiao - 1];
			}
			aberta = !aberta;
		}
	}

	public void moveCaixa(Vetor desloca) {
		move(desloca);
	}

	public void desenha(Graphics g) {
		if (oculto()) {
			return;
		}
		int x = posicao.intX();
		int y = posicao.intY();
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setStroke(new BasicStroke(2f));
		int[] X = { x, x + LARG, x + LARG, x };
		int[] Y = { y, y, y + altura(), y + altura() };
		preenche(g2d, folha.poligono(X, Y, 4), possuiFoco ? Cor.instrumentoDest : Cor.madeira);
		g2d.setStroke(new BasicStroke(1f));
		for (int i = 0; aberta && i < CAIXALAPIS.length; i++) {
			int topo = y + ALT + 3 + i * ESP;
			int[] LX = { x + 8, x + 60, x + 72, x + 60, x + 8 };
			int[] LY = { topo, topo, topo + (ESP - 2) / 2, topo + ESP - 2, topo + ESP - 2 };
			preenche(g2d, folha.poligono(LX, LY, 5), Cor.cores[i]);
		}
		g2d.dispose();
	}
}
