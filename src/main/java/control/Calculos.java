package control;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;

import model.Posicao;

public class Calculos {

	// junta as linhas nao nulas, em ordem
	public static String joinStr(String[] linhas) {
		StringBuilder sb = new StringBuilder();
		for (String linha : linhas) {
			if (linha != null) {
				sb.append(linha);
			}
		}
		return sb.toString();
	}

	public static double distancia(Posicao a, Posicao b) {
		return Math.hypot(b.x - a.x, b.y - a.y);
	}

	// angulo em graus de centro para p, anti-horario na tela (como Graphics.drawArc)
	public static double angulo(Posicao centro, Posicao p) {
		return Math.toDegrees(Math.atan2(centro.y - p.y, p.x - centro.x));
	}

	// gira p em torno de centro, graus no sentido anti-horario da tela
	public static Posicao rotaciona(Posicao p, Posicao centro, double graus) {
		double rad = Math.toRadians(graus);
		double dx = p.x - centro.x;
		double dy = p.y - centro.y;
		return new Posicao(centro.x + dx * Math.cos(rad) + dy * Math.sin(rad),
				centro.y - dx * Math.sin(rad) + dy * Math.cos(rad));
	}

	// ponto da reta ab mais proximo de p
	public static Posicao projecao(Posicao p, Posicao a, Posicao b) {
		double dx = b.x - a.x;
		double dy = b.y - a.y;
		double q = dx * dx + dy * dy;
		double t = (q == 0) ? 0 : ((p.x - a.x) * dx + (p.y - a.y) * dy) / q;
		return new Posicao(a.x + t * dx, a.y + t * dy);
	}

	// desenha a forma com a cor, o tipo e a espessura de linha dos objetos
	public static void desenhaLinha(Graphics g, Shape forma, Color cor, int tipoLinha, float espessura) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setColor(cor);
		g2d.setStroke(traco(tipoLinha, espessura));
		g2d.draw(forma);
		g2d.dispose();
	}

	// traco de linha: 0 continua, 1 tracejada, 2 pontilhada
	private static Stroke traco(int tipoLinha, float espessura) {
		if (tipoLinha == 1) {
			return new BasicStroke(espessura, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, new float[] { 8f, 6f }, 0f);
		} else if (tipoLinha == 2) {
			return new BasicStroke(espessura, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f, new float[] { 1f, 4f }, 0f);
		}
		return new BasicStroke(espessura, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	}

	// final comum das linhas R, A e X do codigo
	public static String salvaLinha(Color cor, int tipoLinha, float espessura, int passo) {
		return " CL " + cor.getRed() + " " + cor.getGreen() + " " + cor.getBlue() + " TL " + tipoLinha
				+ " EL " + espessura + " STEP " + passo + " !\n";
	}
}
