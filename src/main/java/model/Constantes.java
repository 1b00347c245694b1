/*
 * Shared constants that implementing classes, such as Player, use without qualification. They
 * cover sheet geometry, the font, pen and instrument attribute codes, pencil-case states and
 * player region codes. Codes are small ints grouped by purpose, and the same value appears in
 * several groups, so a value has meaning only next to the group it was compared with.
 */
package model;

public interface Constantes {
	// geometricas
	public final static double UNIDADE = 29.4;
	/**
	 * ALTPAPEL and LARGPAPEL are 29.7 by 21, the A4 sheet size in centimetres.
	 */
	public final static double ALTPAPEL = 29.7;
	public final static double LARGPAPEL = 21;
	/**
	 * Centimetres per inch.
	 */
	public final static double POLEGADA = 2.54;
	public final static String FONTE = "SansSerif";
	public final static int CORFUNDO = 113;
	public final static int NINST = 7;
	public final static int TAMFONTE = 16;
	/**
	 * VAZIO and PLAYER are both -1.
	 */
	public static final int VAZIO = -1;
	public static final int TOLERANCIA = 2;
	public static final int ANGTOL = 20;
	public static final int PERTO = 200;
	public final static double INFINITO = 1.0E9;
	public final static double PRECISAO = 0.000001D;

	// atributos da fonte
	public final static int NORMAL = 0;
	public final static int DESTACADO = 1;
	public final static int VINCULADO = 2;

	// atributos do lapis
	public final static int LIVRE = 0;
	public final static int SIMPLES = 1;
	public final static int DUPLO = 2;

	// atributos do compasso, lapis, transferidor e esquadro
	public final static int LARGURA = 14;
	public final static int BRACOPONTASECA = 1;
	public final static int BRACOGRAFITE = 2;
	public final static int ALTURAESQ = 200;
	public final static int TAMCOMPASSO = 120;
	public final static int TAMLAPIS = 120;
	public final static int LARGLAPIS = 12;
	public final static int PONTASECA = 0;
	public final static int GRAFITE = 1;
	public final static int BRACOGRAF = 2;
	/**
	 * CORPO shares the value 2 with BRACOGRAFITE, BRACOGRAF, DUPLO and VINCULADO.
	 */
	public final static int CORPO = 2;
	public final static int TOPO = 3;
	public final static int ANEL = 4;
	public final static int TROCA_LINHA = 5;

	// estados do porta lapis
	public static final int CAIXA = 0;
	public static final int CABO = 1;
	public static final int LENTE = 2;
	public static final int CAIXALAPIS[] = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 };

	// atributos do contador
	public final static int CONTFONTE = 16;

	// atributos do player
	public final static int PLAYER = -1;
	/**
	 * BACKWARD through FORWARD run from 0 to 4 and index Player's button arrays and images in this
	 * order; PLAYER marks the panel body.
	 */
	public final static int BACKWARD = 0;
	public final static int BACK = 1;
	public final static int COUNT = 2;
	public final static int NEXT = 3;
	public final static int FORWARD = 4;

}
