/*
 * Floating control panel with five buttons, painted on the sheet, whose middle button shows the
 * counter sistema.passo. desenha recomputes the panel corners from posicaoCaixa on each paint, and
 * posicaoDentro hit-tests against those stored corners, so hit tests follow the last paint.
 * seleciona records the region hit and hands it to sistema.player; opera then drags the panel only
 * when the press landed on its body. Nothing is drawn when semInstrumentos contains "player".
 */
package model;

import control.Evento;
import control.EventoOperacao;
import control.EventoSelecao;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.io.InputStream;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import view.Tela;

public class Player extends Instrumento implements Constantes {
	/**
	 * desenha looks this name up as a substring of sistema.semInstrumentos.
	 */
	private String instrumento = "player";
	private int altura;
	private int largura;
	/**
	 * Result of the last hit test; posicaoDentro resets it to PLAYER first, so a miss also leaves
	 * PLAYER.
	 */
	private int regiao;
	/**
	 * Set in desenha: entries 0 and 1 lie at y + altura, entries 2 and 3 at posicaoCaixa.y.
	 */
	public double[] vertX = new double[4];
	public double[] vertY = new double[4];
	Folha folha;
	public Posicao posicaoCaixa;
	public int[] botX = new int[5];
	public int[] botY = new int[5];
	private boolean possuiFoco;
	/**
	 * Set by seleciona and cleared at the end of desenha, so the pressed look lasts a single
	 * paint.
	 */
	private boolean cliqueBotao;
	Posicao cliqueIni;
	Posicao cliqueAnt;
	ResourceBundle messages;
	
	/**
	 * The order must match BACKWARD to FORWARD, because desenhaBotao indexes image_buttons with
	 * those constants.
	 */
	private String[] path_buttons = new String[] { "/assets/backward.png", "/assets/back.png",
		"/assets/count.png", "/assets/next.png", "/assets/forward.png" };
	private Image[] image_buttons = new Image[path_buttons.length];
	private Font fonte;


	public Player(Posicao posicao, Tela sistema, ResourceBundle messages) {
		this.proximo = null;
		this.altura = 50;
		this.largura = 220;
		this.sistema = sistema;
		this.folha = sistema.folha;
		this.possuiFoco = false;
		this.posicaoCaixa = new Posicao(posicao);
		this.fonte = new Font(FONTE, Font.BOLD, TAMFONTE);
		this.messages = messages;
		// messages is assigned above because carregaBotao uses it in its error dialog.
		for (int i = 0; i < path_buttons.length; i++) {
			image_buttons[i] = carregaBotao(path_buttons[i]);
		}
	}

	public boolean posicaoDentro(Posicao clique) {
		double x = clique.x;
		double y = clique.y;
		this.regiao = PLAYER;
		this.possuiFoco = false;
		this.cliqueBotao = false;
		// backward
		if (x >= (this.vertX[0] + 10) && x <= (this.vertX[0] + 34) && y >= (this.vertY[2] + 10) && y <= (this.vertY[2] + 34) )  {
			this.regiao = BACKWARD;
			return true;
		}
		// back
		if (x >= (this.vertX[0] + 54) && x <= (this.vertX[0] + 78) && y >= (this.vertY[2] + 10) && y <= (this.vertY[2] + 34) )  {
			this.regiao = BACK;
			return true;
		}
		// next
		if (x >= (this.vertX[0] + 142) && x <= (this.vertX[0] + 166) && y >= (this.vertY[2] + 10) && y <= (this.vertY[2] + 34) )  {
			this.regiao = NEXT;
			return true;
		}
		// forward
		if (x >= (this.vertX[0] + 186) && x <= (this.vertX[0] + 210) && y >= (this.vertY[2] + 10) && y <= (this.vertY[2] + 34) )  {
			this.regiao = FORWARD;
			return true;
		}
		// dentro do painel de controle
		if (x >= this.vertX[0] && x <= this.vertX[1] && y >= this.vertY[2] && y <= this.vertY[1]) {
			this.regiao = PLAYER;
			return true;
		} 
		return false;
	}

	public void seleciona(EventoSelecao evento) {
		Posicao cliqueAtual = new Posicao(evento.coordenadas());
		// opera measures movement from cliqueAnt, which is set here.
		cliqueIni = new Posicao(evento.coordenadas());
		cliqueAnt = new Posicao(cliqueIni);
		if (this.posicaoDentro(cliqueAtual)) {
			// botao
			this.cliqueBotao = true;
			this.sistema.repaint();
			// Any hit is passed on, including the body with region PLAYER (-1).
			this.sistema.player(this.regiao);
		}
	}

	public void opera(EventoOperacao evento)  {
		Posicao cliqueAtual = new Posicao(evento.coordenadas());
		// The step is taken from the previous drag point: dragging from (10,10) to (15,12) and
		// then to (20,12) moves the box by (5,2), then by (5,0).
		Vetor vetMov = new Vetor(cliqueAnt, cliqueAtual);
		if (regiao == PLAYER) {
			this.movePlayer(vetMov);
		}
		cliqueAnt.defPosicao(cliqueAtual);
	}

	public void libera(Evento evento) {
	}

	public void movePlayer(Vetor desloca){
		possuiFoco = true;
		posicaoCaixa = posicaoCaixa.soma(desloca);
		this.sistema.repaint();
	}

	public boolean destaca(Posicao posCursor) {
		// Repaints only when the region changes, not on every move inside the same one.
		int estAnt = this.regiao;
		this.possuiFoco = this.posicaoDentro(posCursor);
		if (this.regiao != estAnt) 	{
			this.sistema.repaint();
		}
		return this.possuiFoco;    	
	}

	public Image carregaBotao(String path_button) {
		Image image_button = null;
		try {
			// A missing resource gives a null stream and a null image with no dialog; only read or
			// close failures show one.
			InputStream file_button = getClass().getResourceAsStream(path_button);
			if (file_button != null) {
				try {
					image_button = ImageIO.read(file_button);
				} finally {
					file_button.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, messages.getString("image_not_found_error") + 
					" (" + e.toString() + ")", messages.getString("error_title"), 
					JOptionPane.ERROR_MESSAGE);
		}
		return image_button;
	}

	public void desenhaBotao(Graphics g, int button, int x, int y, String... text) {
		g.setFont(fonte);
		// The pressed button is drawn one pixel down and to the right.
		if (regiao == button && cliqueBotao) {
			g.drawImage(image_buttons[button], x + 1, y + 1, null);
		}
		else {
			g.drawImage(image_buttons[button], x, y, null);
		}
		if (text != null && text.length > 0) {
			// Single-character text starts further right to stay centred: "7" at x + 12, "12" at x
			// + 7.
			if (text[0].length() <= 1) {
				g.drawString(text[0], x + 12, y + 23);
			}
			else {
				g.drawString(text[0], x + 7, y + 23);
			}
		}
	}

	public void desenha(Graphics g) {
		int[] X = new int[4];
		int[] Y = new int[4];
		Graphics2D g2d = (Graphics2D) g.create();
		
		if (sistema.semInstrumentos.indexOf(instrumento) != -1) {
			g2d.dispose();
			return;
		}
		
		// Corners are recomputed here because posicaoCaixa changes when the panel is dragged.
		this.vertX[0] = this.posicaoCaixa.x;
		this.vertY[0] = this.posicaoCaixa.y + this.altura;
		this.vertX[1] = this.posicaoCaixa.x + this.largura;
		this.vertY[1] = this.posicaoCaixa.y + this.altura;
		this.vertX[2] = this.posicaoCaixa.x + this.largura;
		this.vertY[2] = this.posicaoCaixa.y;
		this.vertX[3] = this.posicaoCaixa.x;
		this.vertY[3] = this.posicaoCaixa.y;

		Posicao pExt0 = new Posicao(this.vertX[0], this.vertY[0]);
		Posicao pExt1 = new Posicao(this.vertX[1], this.vertY[1]);
		Posicao pExt2 = new Posicao(this.vertX[2], this.vertY[2]);
		Posicao pExt3 = new Posicao(this.vertX[3], this.vertY[3]);
		X[0] = pExt0.intX();
		Y[0] = pExt0.intY();
		X[1] = pExt1.intX();
		Y[1] = pExt1.intY();
		X[2] = pExt2.intX();
		Y[2] = pExt2.intY();
		X[3] = pExt3.intX();
		Y[3] = pExt3.intY();
		// Button positions below are taken from this polygon's first point, so they follow
		// whatever folha.poligono returns.
		Polygon caixa = folha.poligono(X, Y, 4);
		Color cor = g2d.getColor();
		g2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 20f));

		g2d.setColor(Cor.player);
		if (this.regiao == PLAYER && this.possuiFoco) {
			g2d.setColor(Cor.playerDest);
		}
		else {
			g2d.setColor(Cor.player);
		}
		g2d.fillPolygon(caixa);
		g2d.setColor(Cor.playerContorno);
		g2d.drawPolygon(caixa);
		// Offsets 10, 54, 98, 142 and 186 are the same spacing that posicaoDentro tests.
		botX[0] = caixa.xpoints[0] + 10;
		botX[1] = caixa.xpoints[0] + 54;
		botX[2] = caixa.xpoints[0] + 98;
		botX[3] = caixa.xpoints[0] + 142;
		botX[4] = caixa.xpoints[0] + 186;
		// ypoints[0] is the bottom edge; with untransformed points, y + 50 - 40 puts the buttons
		// at y + 10, matching the hit-test band.
		botY[0] = caixa.ypoints[0] - 40;
		botY[1] = caixa.ypoints[0] - 40;
		botY[2] = caixa.ypoints[0] - 40;
		botY[3] = caixa.ypoints[0] - 40;
		botY[4] = caixa.ypoints[0] - 40;
		// Buttons are drawn on g, not g2d, so the stroke and colours set on the copy do not apply
		// to them.
		desenhaBotao(g, BACKWARD, botX[0], botY[0]);
		desenhaBotao(g, BACK, botX[1], botY[1]);
		// The counter button is drawn 6 pixels up and to the left of its slot and shows
		// sistema.passo.
		desenhaBotao(g, COUNT, botX[2] - 6, botY[2] - 6, String.valueOf(sistema.passo));
		desenhaBotao(g, NEXT, botX[3], botY[3]);
		desenhaBotao(g, FORWARD, botX[4], botY[4]);
		cliqueBotao = false;
		g2d.setColor(cor);
		g2d.dispose();
	}
}
