/*
 * Holds the program's shared colours as static constants, grouped for the sheet, drawn objects,
 * instruments, the player and the colour pencil box. LapisCores draws its pencils from cores and
 * gives the pencil cores[regiao - 1], so the pencil regions it returns must stay in step with this
 * array's order and length.
 */
package model;

import java.awt.Color;

public class Cor {
	// folha
	public static final Color fundo = new Color(Constantes.CORFUNDO, Constantes.CORFUNDO, Constantes.CORFUNDO);
	public static final Color papel = Color.white;
	public static final Color bordaPapel = new Color(80, 80, 80);

	// objetos
	public static final Color txtNormal = Color.black;
	public static final Color linha = Color.black;
	public static final Color ponto = Color.black;

	// instrumentos
	public static final Color instrumento = new Color(230, 230, 200, 170);
	/**
	 * Swapped in for instrumento while the cursor is over an instrument; both have alpha below
	 * 255, so the sheet shows through the instrument.
	 */
	public static final Color instrumentoDest = new Color(255, 255, 160, 200);
	public static final Color contorno = new Color(60, 60, 60);
	public static final Color metal = new Color(170, 170, 180);
	public static final Color madeira = new Color(240, 200, 120);
	public static final Color grafite = new Color(50, 50, 50);
	/**
	 * Translucent as well, with alpha 120.
	 */
	public static final Color lente = new Color(200, 230, 255, 120);

	// player
	public static final Color player = new Color(200, 200, 200);
	public static final Color playerDest = new Color(225, 225, 225);
	public static final Color playerContorno = new Color(90, 90, 90);

	// lapis da caixa de cores
	public static final Color[] cores = { Color.black, new Color(90, 90, 90), new Color(160, 160, 160),
			new Color(120, 70, 20), new Color(128, 0, 0), Color.red, new Color(255, 120, 0), new Color(255, 180, 180),
			new Color(230, 200, 0), new Color(128, 128, 0), new Color(0, 128, 0), new Color(0, 200, 0),
			new Color(0, 128, 128), new Color(0, 200, 220), Color.blue, new Color(0, 0, 128),
			new Color(128, 0, 128), new Color(230, 0, 200) };
}
