/*
 * Holds one freehand stroke as a list of sheet-coordinate vertices, grown by adicVertice while the
 * pencil drags. desenha and imprime both turn the vertices into a Path2D, mapped to screen or
 * printer space, and pass it to Calculos.desenhaLinha with the stroke's colour, type and width.
 * Strokes chain through proximo.
 */
package model;

import control.Calculos;
import control.Impressao;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Path2D;
import java.util.ArrayList;

/**
 * Traco a mao livre: uma poligonal de vertices na folha.
 */
public class FormaLivre implements Constantes {
	public int serialUID = -1;
	public Folha folha;
	public ArrayList<Posicao> vertices;
	public FormaLivre proximo;
	public Color corLinha = Cor.linha;
	public int tipoLinha;
	public float espessuraLinha = 1F;
	public int passo;

	public FormaLivre(Folha fol) {
		vertices = new ArrayList<Posicao>();
		folha = fol;
		passo = folha.passo;
	}

	public void adicVertice(double x, double y) {
		vertices.add(new Posicao(x, y));
	}

	public boolean vazia() {
		return vertices.isEmpty();
	}

	public void desenha(Graphics g) {
		// Skips empty strokes and strokes from a later step than the sheet's current one.
		if (folha.passo >= passo && !vazia()) {
			Path2D.Double caminho = new Path2D.Double();
			for (Posicao v : vertices) {
				adicPonto(caminho, folha.posRelativa(v));
			}
			desenhaEm(g, caminho);
		}
	}

	public void imprime(Graphics g, Impressao impressao) {
		Path2D.Double caminho = new Path2D.Double();
		for (Posicao v : vertices) {
			adicPonto(caminho, impressao.posRelativa(v));
		}
		desenhaEm(g, caminho);
	}

	private void adicPonto(Path2D.Double caminho, Posicao p) {
		// The first point starts the path with moveTo and every later one adds a segment, so a
		// single vertex gives a path with no segment.
		if (caminho.getCurrentPoint() == null) {
			caminho.moveTo(p.x, p.y);
		} else {
			caminho.lineTo(p.x, p.y);
		}
	}

	private void desenhaEm(Graphics g, Path2D.Double caminho) {
		Calculos.desenhaLinha(g, caminho, corLinha, tipoLinha, espessuraLinha);
	}

	public String salva() {
		// Two vertices give X 2 x1 y1 x2 y2 followed by the CL ... STEP suffix.
		String str = "X " + vertices.size();
		for (Posicao v : vertices) {
			str += " " + v.x + " " + v.y;
		}
		return str + Calculos.salvaLinha(corLinha, tipoLinha, espessuraLinha, passo);
	}
}
