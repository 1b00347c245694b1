/*
 * Runs an interactive geometry drawing surface with three parts: a Folha sheet that can be panned,
 * a chain of drawing instruments, and five linked lists of drawn objects (points, lines, arcs,
 * texts, free forms). Each list starts with an empty head node, and its real items begin at
 * proximo. A mouse press picks the first instrument in the chain under the cursor, and later drag
 * and release events go to that instrument; a press anywhere else pans the sheet. Each object
 * carries a serialUID, given out lazily in paint from the shared counter contObjetos; that number
 * is the object's line slot when gerarCodigo writes the text code and its turn when imprime
 * prints. lerCodigo rebuilds every list from that code, and the save, open, HTML package and
 * new-drawing actions all use these methods together with isBranco.
 */
package view;

import control.Calculos;
import control.Evento;
import control.EventoOperacao;
import control.EventoSelecao;
import control.Impressao;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import model.Arco;
import model.Compasso;
import model.Constantes;
import model.Esquadro;
import model.Folha;
import model.FormaLivre;
import model.HTML;
import model.Instrumento;
import model.Lapis;
import model.LapisCores;
import model.Lupa;
import model.Player;
import model.Ponto;
import model.Posicao;
import model.Reta;
import model.Texto;

/**
 *
 * Tela de desenho com a folha, os instrumentos e os objetos criados.
 *
 */
public class Tela extends Panel implements Constantes {

	private static final long serialVersionUID = 8090311464992645970L;

	/**
	 * Reference to this panel, used as the dialog parent inside the anonymous listener in
	 * salvaComoHTML, where a bare this would name the listener instead.
	 */
	private Tela tela;

	// Imagem para dupla bufferização
	private Image dbImage;
	private Graphics dbg;

	// controle de impressão
	public double unidade;

	// Tipo de fundo da aplicação
	public int fundo = 1;

	// Instrumentos
	public Instrumento instInicial;
	/**
	 * Instrument grabbed by the last mouse press; it receives the drag and release events, and
	 * null means the mouse is panning the sheet.
	 */
	public Instrumento instrumentoAtual;
	/**
	 * Scratch cursor for the scan in mousePressed; after the scan it holds the instrument that was
	 * hit, or null.
	 */
	public Instrumento temp;

	// folha
	public Folha folha;

	// Instrumentos
	public LapisCores caixaLapis;
	public Player player;
	public Esquadro esquadro45, esquadro60;
	public Compasso compasso;
	public Lapis lapis;
	public Lupa lupa;

	// objetos
	public Ponto listaPontos;
	public Arco listaArcos;
	public Reta listaRetas;
	public Texto listaTextos;
	public FormaLivre listaFormas;

	// espessura e tipo de linha padrão
	public int tipoLinha;
	public float espessuraLinha;

	// diretório atual
	public String diretorio;

	/**
	 * Localized strings for every dialog title, message and file filter label shown by this panel.
	 */
	private ResourceBundle messages;

	/**
	 * File last opened or saved; when set, its path is appended to the print job name.
	 */
	public File arquivo;
	/**
	 * Text code last produced by gerarCodigo or given to lerCodigo.
	 */
	public String codigo;

	// controle da exibição da quantidade de objetos
	// da lista serialUID
	public int contObjetos;

	// Auxiliares para mover a folha com o mouse
	Posicao cliqueAnt;
	/**
	 * Both positions hold raw component coordinates, not passed through folha.posSemPan, so
	 * folha.atualizaPan receives the on-screen drag movement.
	 */
	Posicao cliqueAtual;

	// Podem ser usadas pelos instrumentos para mostrar o passo
	// atual e o último passo
	public int passo = 0;
	/**
	 * Highest step reached with NEXT in player; FORWARD jumps back to it.
	 */
	public int passoCont;

	// Cursor
	public Cursor cursor;

	//Mensagem para "Não possui instrumentos"
    public String semInstrumentos = "";

	// construtor

	/**
	 * Construtor da classe.
	 *
	 * Inicializa variáveis e instrumentos.
	 *
	 * @param messages Para mudança do idioma
	 */
	public Tela(ResourceBundle messages, String semInstrumentos) {
		tela = this;
		this.messages = messages;

		// se informado, atualiza frase indicando a falta
		// de instrumentos
		if (semInstrumentos != null) {
		    this.semInstrumentos = semInstrumentos;
		}


		// por padrão uma unidade equivale
		// a 29,4 pontos

		unidade = UNIDADE;

		tipoLinha = 0;
		espessuraLinha = 1F;

		// define as dimensões da folha
		setSize(800, 600);
		diretorio = ".";

		// passos
		passo = 0;
		passoCont = 0;

		// folha
		folha = new Folha(this);

		// mão
		cursor = new Cursor(Cursor.HAND_CURSOR);
		setCursor(cursor);

		// auxiliar para mover a folha
		cliqueAnt = new Posicao(0D, 0D);
		cliqueAtual = new Posicao(0D, 0D);

		// define a partir de qual objeto o contador
		// de objetos será iniciado
		contObjetos = 0;

		// Listas de objetos
		listaPontos = new Ponto(folha);
		listaArcos = new Arco(folha);
		listaRetas = new Reta(folha);
		listaTextos = new Texto(new Posicao(0D, 0D), folha);
		listaFormas = new FormaLivre(folha);

		// instrumentos
		player = new Player(new Posicao(480D, 490D), this, messages);
		caixaLapis = new LapisCores(new Posicao(10D, 150D), this, messages);

		esquadro45 = new Esquadro(new Posicao(120D, 90D), ALTURAESQ, 45, this);
		esquadro60 = new Esquadro(new Posicao(120D, 320D), ALTURAESQ, 60, this);

		compasso = new Compasso(new Posicao(615D, 200D), TAMCOMPASSO, this);
		lapis = new Lapis(new Posicao(590D, 440D), TAMLAPIS, LARGLAPIS, 45, tipoLinha,
				espessuraLinha, this);

		lupa = new Lupa(new Posicao(645D, 270D), this);

		// Each set square gets a reference to the other one.
		esquadro45.defOutroEsq(esquadro60);
		esquadro60.defOutroEsq(esquadro45);

		// lista de instrumentos
		instInicial = caixaLapis;

		// define os próximos da lista
		caixaLapis.proximo = player;
		// Chain order matters: mousePressed hit-tests from caixaLapis onward, so the earlier
		// instrument wins where two overlap, and paint draws the chain in reverse so that the same
		// instrument appears on top.
		player.proximo = lupa;
		lupa.proximo = lapis;
		lapis.proximo = compasso;
		compasso.proximo = esquadro45;
		esquadro45.proximo = esquadro60;

		// instrumento atual
		instrumentoAtual = null;

		// código do arquivo
		codigo = "";

		// trata o evento de clique do mouse (MouseAdapter)
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {

				// The press point is converted with folha.posSemPan before hit testing, and the
				// first instrument whose posicaoDentro accepts it is selected with that converted
				// point.
				Posicao pos = new Posicao(event.getX(), event.getY());
				pos = folha.posSemPan(pos);

				temp = instInicial;

				while ((temp != null) && (!temp.posicaoDentro(pos))) {
					temp = temp.proximo;
				}

				// se está dentro de um instrumento, então seleciona-o
				if (temp != null) {
					instrumentoAtual = temp;
					instrumentoAtual.seleciona(new EventoSelecao(pos.x, pos.y));
				}
				// se não
				else {
					// define mãozinha fechada
					cursor = new Cursor(Cursor.MOVE_CURSOR);
					// Missing every instrument starts a pan: the raw press point becomes the
					// anchor cliqueAnt, and clearing instrumentoAtual sends the following drags to
					// the pan branch of mouseDragged.
					setCursor(cursor);

					// move a folha
					cliqueAnt.defPosicao(event.getX(), event.getY());

					// instrumento atual será nulo
					instrumentoAtual = null;
				}
			}

			@Override
			public void mouseReleased(MouseEvent event) {
				Posicao pos = new Posicao(event.getX(), event.getY());
				pos = folha.posSemPan(pos);

				// Release ends the instrument's operation through libera, or restores the
				// open-hand cursor after a pan; the repaint shows the result in both cases.
				if (instrumentoAtual != null) {
					instrumentoAtual.libera(new Evento(pos.x, pos.y));
				}else{
					// define a mãozinha para soltar o mouse
					cursor = new Cursor(Cursor.HAND_CURSOR);
					setCursor(cursor);
				}

				repaint();
			}
		});

		// trata o evento de movimento do mouse (MouseMotionAdapter)
		addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent event) {
				Posicao pos = new Posicao(event.getX(), event.getY());
				pos = folha.posSemPan(pos);

				// Each instrument in the chain receives destaca with the same position, so each
				// one decides for itself whether to highlight; the loop does not stop at the first
				// hit.
				Instrumento temp = instInicial;

				// destaca o instrumento na posição por onde passou o cursor
				while (temp != null) {
					temp.destaca(pos);
					temp = temp.proximo;
				}

				// redesenha a tela
				repaint();
			}

			@Override
			public void mouseDragged(MouseEvent event) {

				Posicao pos = new Posicao(event.getX(), event.getY());
				pos = folha.posSemPan(pos);

				// Drags go to the grabbed instrument as an opera event in converted coordinates;
				// with no instrument grabbed, the sheet pans.
				if (instrumentoAtual != null) {
					// envia o evento de mover o mouse para o
					// instrumento atual
					instrumentoAtual.opera(new EventoOperacao(pos.x, pos.y));
				}
				// Se não
				else {
					// Atualiza a posição do Mouse
					cliqueAtual.defPosicao(event.getX(), event.getY());

					// Atualiza a posição da folha
					folha.atualizaPan(cliqueAnt, cliqueAtual);
					// Moving the anchor forward means successive drags to (110,105) and (115,105)
					// after a press at (100,100) reach atualizaPan as the pairs
					// (100,100)-(110,105) and then (110,105)-(115,105).
					cliqueAnt.defPosicao(cliqueAtual);

					// redesenha a tela
					repaint();
				}
			}
		});

		// Deixa a tela visível
		setVisible(true);

	}

	// salva
	public boolean salva() {
		// Saves the drawing to an .rsk file chosen by the user and returns true only when the file
		// was written; an empty drawing, a cancelled dialog or a write error returns false.
		JFileChooser escolha = new JFileChooser();
		escolha.setAcceptAllFileFilterUsed(false);
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
				messages.getString("risko_filetype"), "rsk");
		escolha.setFileFilter(filter);
		escolha.setCurrentDirectory(new File(diretorio));
		escolha.setDialogTitle(messages.getString("save_file_dialog"));

		// The blank check runs before the chooser is shown, so an empty drawing never opens the
		// save dialog.
		if (isBranco()) {
			JOptionPane.showMessageDialog(this,
					messages.getString("file_empty_error"),
					messages.getString("information_title"),
					JOptionPane.INFORMATION_MESSAGE, null);
			return false;
		}

		int resposta = escolha.showSaveDialog(this);

		if (resposta == JFileChooser.CANCEL_OPTION) {
			return false;
		} else {
			// The extension test ignores case: "desenho.RSK" is kept as chosen, while "desenho"
			// becomes "desenho.rsk".
			if (!escolha.getSelectedFile().getAbsolutePath().toLowerCase()
					.endsWith(".rsk")) {
				arquivo = new File(escolha.getSelectedFile() + ".rsk");
			} else {
				arquivo = escolha.getSelectedFile();
			}

			// salva o código no arquivo
			try {
				OutputStream saidaBaixa = new FileOutputStream(arquivo);
				DataOutputStream saidaAlta = new DataOutputStream(saidaBaixa);
				// gerarCodigo writes through DataOutputStream.writeBytes, which keeps only the low
				// byte of each char. A null result means it already showed its own error dialog,
				// so only false is returned here.
				String gerado = gerarCodigo(saidaAlta);
				saidaBaixa.close();
				if (gerado == null) {
					return false;
				}

				// diretorio receives the saved file's own path, which later choosers use as their
				// starting location.
				diretorio = arquivo.getPath();

				JOptionPane.showMessageDialog(this, MessageFormat.format(
						messages.getString("save_file_successfully"), arquivo
								.getAbsolutePath()), messages
						.getString("save_title"),
						JOptionPane.INFORMATION_MESSAGE, null);

			} catch (FileNotFoundException e) {
				JOptionPane.showMessageDialog(this,
						messages.getString("file_not_found_error") + " ("
								+ e.toString() + ")",
						messages.getString("error_title"),
						JOptionPane.ERROR_MESSAGE, null);
				return false;
			} catch (IOException e) {
				JOptionPane.showMessageDialog(this,
						messages.getString("file_write_error") + " ("
								+ e.toString() + ")",
						messages.getString("error_title"),
						JOptionPane.ERROR_MESSAGE, null);
				return false;
			}

			return true;
		}
	}

	// Gerar HTML
	public void salvaComoHTML() {

		// Builds an HTML package. The SalvarComo dialog collects the title, statement, instruments
		// and language, and the work below runs only when that dialog is hidden with isSave set.
		final SalvarComo salvarComo = new SalvarComo(messages);
		salvarComo.addComponentListener(new ComponentAdapter() {

			@Override
			public void componentHidden(ComponentEvent evento) {
				if (salvarComo.isSave) {
					// gerando o arquivo zip	
					byte[] buffer = new byte[1024];

					// Risko.jar
					// [arquivo da aplicação].html
					// [arquivo da aplicação].rsk
					JFileChooser escolha = new JFileChooser();
					escolha.setAcceptAllFileFilterUsed(false);
					FileNameExtensionFilter filter = new FileNameExtensionFilter(
							messages.getString("risko_package"),
							"zip");
					escolha.setFileFilter(filter);
					escolha.setCurrentDirectory(new File(diretorio));
					escolha.setDialogTitle(messages
							.getString("save_package_dialog"));

					// A blank drawing only shows the notice, and no chooser opens.
					if (isBranco()) {
						JOptionPane.showMessageDialog(tela,
								messages.getString("file_empty_error"),
								messages.getString("information_title"),
								JOptionPane.INFORMATION_MESSAGE, null);

						// não faz nada...
					} else {
						int resposta = escolha.showSaveDialog(tela);

						String zipFile, arqFile;
						File selected;

						if (resposta == JFileChooser.APPROVE_OPTION) { // salva
							// ".zip" is always appended, so choosing "aula" writes "aula.zip". The
							// chosen name "aula" also names the entries "aula.html" and
							// "aula.rsk".
							zipFile = escolha.getSelectedFile() + ".zip";
							arqFile = escolha.getSelectedFile().getName();

							// seleciona Risko.jar
							filter = new FileNameExtensionFilter(
									messages.getString("risko_applet"),
									"jar");
							escolha.setFileFilter(filter);
							escolha.setCurrentDirectory(new File(diretorio));
							escolha.setDialogTitle(messages
									.getString("risko_applet_select"));

							// The same chooser is reused to ask for the Risko.jar to bundle. Only
							// a path ending in "Risko.jar" is accepted; any other choice shows
							// risko_package_error and writes nothing.
							resposta = escolha.showOpenDialog(tela);
							if (resposta == JFileChooser.APPROVE_OPTION) {

								selected = escolha.getSelectedFile();

								String riskoFile = selected.getAbsolutePath();

								if (riskoFile.endsWith("Risko.jar")) {

									try {
										// The code is generated without a stream. A null result
										// means gerarCodigo already reported the error, and the
										// zip file is then never created.
										String atividade = gerarCodigo(null);
										if (atividade == null) {
											return;
										}
										// Entries are written in the order Risko.jar, HTML page,
										// .rsk code, each opened with putNextEntry and ended with
										// closeEntry before the next. The finally blocks close the
										// jar input and the file output even if copying throws.
										FileOutputStream fos = new FileOutputStream(zipFile);
										ZipOutputStream zos = new ZipOutputStream(fos);
										try {
											// adiciona o Risko.jar no zip
											ZipEntry zeRisko = new ZipEntry(
													"Risko.jar");
											zos.putNextEntry(zeRisko);

											FileInputStream inRisko = new FileInputStream(riskoFile);
											try {
												int len;
												// Copies the jar in chunks of up to 1024 bytes; read
												// returns -1 at end of file, which ends the loop.
												while ((len = inRisko.read(buffer)) > 0) {
													zos.write(buffer, 0, len);
												}
											} finally {
												inRisko.close();
											}
											zos.closeEntry();

											// adiciona o arquivo HTML no zip
											ZipEntry zeHTML = new ZipEntry(arqFile
													+ ".html");

											zos.putNextEntry(zeHTML);

											// HTML.gerarHTML builds the page from the dialog
											// answers and the same code text stored in the .rsk
											// entry; getBytes uses the platform default charset.
											zos.write(HTML
													.gerarHTML(salvarComo.titulo,
															salvarComo.enunciado,
															atividade,
															salvarComo.instrumentos,
															salvarComo.idioma)
													.getBytes());
											zos.closeEntry();

											// adiciona o arquivo RSK no zip
											ZipEntry zeRSK = new ZipEntry(arqFile
													+ ".rsk");

											zos.putNextEntry(zeRSK);
											zos.write(atividade.getBytes());
											zos.closeEntry();

											zos.close();
										} finally {
											fos.close();
										}

										JOptionPane
												.showMessageDialog(
														tela,
														MessageFormat
																.format(messages
																		.getString("save_package_successfully"),
																		zipFile),
														messages.getString("save_title"),
														JOptionPane.INFORMATION_MESSAGE,
														null);

									} catch (IOException e) {
										JOptionPane
												.showMessageDialog(
														tela,
														messages.getString("file_write_error")
																+ " ("
																+ e.toString()
																+ ")",
														messages.getString("error_title"),
														JOptionPane.ERROR_MESSAGE,
														null);
									}

								} else {
									// mensagem de erro informando que o arquivo
									// escolhido não é o Risko.jar
									JOptionPane.showMessageDialog(tela,
											messages.getString("risko_package_error"),
											messages.getString("error_title"),
											JOptionPane.ERROR_MESSAGE, null);
								}
							}
						}
					}
				}
			}
		});

		salvarComo.setVisible(true);

	}

	// gera o código correspondente aos objetos
	public String gerarCodigo(DataOutputStream saidaAlta) {

		// This header becomes line 0 when the code is split on "!". lerCodigo shows the version
		// notice when that line does not begin with "# RISKO".
		String saida = "# RISKO V 2.2 !" + "\n";
		// cont runs over serialUID values from contObjetos down to 0. The method returns the code,
		// an empty string for a blank drawing, or null after an error dialog. On success it also
		// stores the text in codigo and writes it to saidaAlta when one is given.
		int cont = 0;

		try {

			Ponto ponto = listaPontos;
			Reta reta = listaRetas;
			Arco arco = listaArcos;
			Texto texto = listaTextos;
			FormaLivre forma = listaFormas;

			String linhas[];

			if (!isBranco()) {
				cont = contObjetos;

				// Slots 0 to contObjetos-1 match the ids that paint and lerCodigo give out,
				// because contObjetos is always the next free id.
				linhas = new String[cont];
				// Lines, arcs, texts and forms are matched by moving each list pointer only when
				// its next node carries the current id. This relies on each list being ordered by
				// decreasing serialUID, the order lerCodigo builds. Example: arcs with ids 4 and 1
				// are written when cont reaches 4 and 1, and at 3 and 2 the arc pointer stays
				// where it is.
				for (; cont >= 0; cont--) {

					if (reta.proximo != null) {
						if (reta.proximo.serialUID == cont) {
							reta = reta.proximo;
							linhas[cont] = reta.salva();
						}
					}

					if (arco.proximo != null)
						if (arco.proximo.serialUID == cont) {
							arco = arco.proximo;
							linhas[cont] = arco.salva();
						}

					if (texto.proximo != null)
						if (texto.proximo.serialUID == cont) {
							texto = texto.proximo;
							linhas[cont] = texto.salva();
						}

					if (forma.proximo != null)
						if (forma.proximo.serialUID == cont) {
							forma = forma.proximo;
							linhas[cont] = forma.salva();
						}
				}

				// Points are found instead by walking the whole list and placing each one straight
				// into its slot; points still without an id (-1) are skipped.
				while (ponto.proximo != null) {
					ponto = ponto.proximo;
					if (ponto.serialUID != -1) {
						linhas[ponto.serialUID] = ponto.salva();
					}
				}

				// Calculos.joinStr merges the slots after the header; a slot whose id belongs to
				// no object stays null.
				saida += Calculos.joinStr(linhas);

			} else {
				// An empty drawing gives an empty string, without even the header.
				saida = "";
			}

			if (saidaAlta != null) {
				saidaAlta.writeBytes(saida);
			}

			codigo = saida;

		} catch (IOException e) {
			JOptionPane.showMessageDialog(this,
					messages.getString("file_write_error") + " ("
							+ e.toString() + ")",
					messages.getString("error_title"),
					JOptionPane.ERROR_MESSAGE, null);
			// null tells salva and salvaComoHTML to stop without a success message.
			saida = null;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, messages.getString("error_text")
					+ e.toString(), messages.getString("error_title"),
					JOptionPane.ERROR_MESSAGE, null);
			saida = null;
		}

		return saida;

	}

	// abre - Abre um arquivo do HD
	public void abre(String... caminho) {

		// With no argument the user picks an .rsk file; otherwise the first path given is opened
		// and any further paths are ignored.
		try {
			if (caminho.length == 0) {
				JFileChooser escolha = new JFileChooser();
				escolha.setAcceptAllFileFilterUsed(false);
				FileNameExtensionFilter filter = new FileNameExtensionFilter(
						messages.getString("risko_filetype"),
						"rsk");
				escolha.setFileFilter(filter);
				escolha.setCurrentDirectory(new File(diretorio));

				int resposta = escolha.showOpenDialog(this);

				if (resposta == JFileChooser.CANCEL_OPTION) {
					return;
				}

				arquivo = escolha.getSelectedFile();
			} else {
				arquivo = new File(caminho[0]);
			}

			// As in salva, diretorio takes the file's own path.
			diretorio = arquivo.getPath();
			this.codigo = "";

			InputStream entradaBaixa = new FileInputStream(arquivo);
			try {
				BufferedReader entradaAlta = new BufferedReader(
						new InputStreamReader(entradaBaixa));

				String linha;
				while ((linha = entradaAlta.readLine()) != null) {
					// Each physical line is forced to end with "!" and then joined with no
					// newline, so objects written on separate lines still split apart. The header
					// "# RISKO V 2.2 !" already ends with "!" and stays unchanged.
					if (!linha.endsWith("!")) {
						linha = linha + "!";
					}

					this.codigo += linha;
				}

				// lerCodigo replaces all current objects. The stream is closed in finally even
				// when parsing throws, and a parse failure reaches the general catch, which shows
				// the message and prints the stack trace.
				lerCodigo(codigo);
			} finally {
				entradaBaixa.close();
			}
			repaint();
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(this,
					messages.getString("file_not_found_error") + " ("
							+ e.toString() + ")",
					messages.getString("error_title"),
					JOptionPane.ERROR_MESSAGE, null);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this,
					messages.getString("file_read_error") + " ("
							+ e.toString() + ")",
					messages.getString("error_title"),
					JOptionPane.ERROR_MESSAGE, null);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, messages.getString("error_text")
					+ e.getLocalizedMessage() + " (" + e.toString() + ")"
					+ "[" + e.toString() + "]", messages
					.getString("error_title"), JOptionPane.ERROR_MESSAGE, null);
			e.printStackTrace(System.out);
		}
	}

	/**
	 * Cria os objetos de acordo com o código informado
	 *
	 * @param conteudo
	 *            código do arquivo (é separado por !)
	 *
	 */
	public void lerCodigo(String conteudo) {

		// Default passo for each loaded object; a STEP field overrides it.
		final int step = 0;

		// alerta sobre arquivo criado com versão diferente ou desconhecida
		JOptionPane alertaVersao = new JOptionPane(
				messages.getString("risko_version_notice"),
				JOptionPane.INFORMATION_MESSAGE);
		JDialog dialogVersao = alertaVersao.createDialog(this,
				messages.getString("information_title"));

		// zera as listas
		// (pontos, retas, arcos, textos, formas livres)
		listaPontos.proximo = null;
		listaRetas.proximo = null;
		listaArcos.proximo = null;
		listaTextos.proximo = null;
		listaFormas.proximo = null;

		// Emptying the five head nodes drops every earlier object; the compass arc and the player
		// step are reset with them.
		compasso.defNovoArco();
		passo = 0;

		Ponto ponto = listaPontos;
		Reta reta = listaRetas;
		Arco arco = listaArcos;
		Texto texto = listaTextos;
		FormaLivre forma = listaFormas;

		codigo = conteudo;

		// Empty content leaves all lists empty and contObjetos unchanged.
		if (!codigo.isEmpty()) {
			String[] linhas = codigo.trim().split("!");

			String s;
			for (int i = linhas.length - 1; i >= 0; i--) { // cada linha do
															// código

				StringTokenizer token = new StringTokenizer(linhas[i]); // separa
																		// em
																		// cada
																		// elemento

				if (!token.hasMoreTokens()) {
					continue;
				}
				// The first token is the record tag: P creates a Ponto, R a Reta, A an Arco, T a
				// Texto and X a FormaLivre. Any other tag after the header creates nothing.
				s = token.nextToken(); // pega o primeiro

				// se i for 0, então verifica se é compatível com esta
				// versão
				if (i == 0) {

					// O primeiro símbolo deve ser #
					// (Caso contrário mostra uma mensagem indicando
					// a possível incompatibilidade)
					if (s.equals("#")) {
						// The token after "#" must be "RISKO"; anything else shows the version
						// notice, and loading still goes on.
						s = token.nextToken();

						if (!s.equals("RISKO")) {
							dialogVersao.setVisible(true);
						}
					} else {
						dialogVersao.setVisible(true);
					}
				} else {
					// criando pontos
					if (s.equals("P")) {
						// Point record: "P x y", optionally followed by "CP r g b" for its colour
						// and then "STEP n".
						double x = Double.parseDouble(token.nextToken());
						double y = Double.parseDouble(token.nextToken());

						ponto.proximo = new Ponto(x, y, folha);

						// passo fixo ou definido
						ponto.proximo.passo = step;
						ponto.proximo.serialUID = i - 1;

						if (token.hasMoreTokens()) {
							s = token.nextToken();

							// propriedades extras (ex: cor)
							if (s.equals("CP")) {
								ponto.proximo.corPonto = new Color(Integer
												.parseInt(token.nextToken()),
												Integer.parseInt(token
														.nextToken()), Integer
														.parseInt(token
																.nextToken()));
							}

							// verifica se tem STEP
							if (token.hasMoreTokens()) {
								s = token.nextToken();
								// passo fixo ou definido
								if (s.equals("STEP")) {
									ponto.proximo.passo = Integer
											.parseInt(token.nextToken());
								}
							}
						}

						ponto = ponto.proximo;

					} else if (s.equals("R")) {
						// Line record: "R x1 y1 x2 y2", optionally followed by CL r g b, TL type
						// and EL width. Once any extra token is present, those three tags are read
						// in that order, and a trailing "STEP n" may follow.
						double x1 = Double.parseDouble(token.nextToken());
						double y1 = Double.parseDouble(token.nextToken());
						double x2 = Double.parseDouble(token.nextToken());
						double y2 = Double.parseDouble(token.nextToken());

						reta.proximo = new Reta(x1, y1, x2, y2, folha);

						// default (alterado abaixo se houver STEP)
						reta.proximo.passo = step;
						reta.proximo.serialUID = i - 1;						

						if (token.hasMoreTokens()) {
							s = token.nextToken();
							if (s.equals("CL")) { // cor da linha
								reta.proximo.corLinha = new Color(Integer
												.parseInt(token.nextToken()),
												Integer.parseInt(token
														.nextToken()), Integer
														.parseInt(token
																.nextToken()));
							}

							s = token.nextToken();
							if (s.equals("TL")) { // tipo da linha
								reta.proximo.tipoLinha = Integer.parseInt(token.nextToken());
							}

							s = token.nextToken();
							if (s.equals("EL")) { // espessura da linha
								reta.proximo.espessuraLinha = Float.parseFloat(token.nextToken());
							}

							if (token.hasMoreTokens()) {
								s = token.nextToken();
								if (s.equals("STEP")) { // passo (inicial, se
														// aplicável)
									reta.proximo.passo = Integer.parseInt(token
											.nextToken());
								}
							}
						}

						reta = reta.proximo;

					} else if (s.equals("A")) {
						// Arc record: "A x y raio angInicial angVarredura", with the same CL, TL,
						// EL and STEP extras as a line record.
						double x = Double.parseDouble(token.nextToken());
						double y = Double.parseDouble(token.nextToken());
						double raio = Double.parseDouble(token.nextToken());
						double angInicial = Double.parseDouble(token
								.nextToken());
						double angVarredura = Double.parseDouble(token
								.nextToken());

						arco.proximo = new Arco(x, y, raio, angInicial,
								angVarredura, folha);

						// default (alterado abaixo se houver STEP)
						arco.proximo.passo = step;
						arco.proximo.serialUID = i - 1;

						if (token.hasMoreTokens()) {
							s = token.nextToken();
							if (s.equals("CL")) { // cor da linha
								arco.proximo.corLinha = new Color(Integer
												.parseInt(token.nextToken()),
												Integer.parseInt(token
														.nextToken()), Integer
														.parseInt(token
																.nextToken()));
							}

							s = token.nextToken();
							if (s.equals("TL")) { // tipo de linha
								arco.proximo.tipoLinha = Integer.parseInt(token.nextToken());
							}

							s = token.nextToken();
							if (s.equals("EL")) { // espessura da linha
								arco.proximo.espessuraLinha = Float.parseFloat(token.nextToken());
							}

							if (token.hasMoreTokens()) {
								s = token.nextToken();
								if (s.equals("STEP")) { // passo (inicial, se
														// aplicável)
									arco.proximo.passo = Integer.parseInt(token
											.nextToken());
								}
							}

						}

						arco = arco.proximo;

					} else if (s.equals("T")) {
						// Text record: "T x y" followed by the encoded words, then an optional "CT
						// r g b" and "STEP n".
						double x = Double.parseDouble(token.nextToken());
						double y = Double.parseDouble(token.nextToken());

						// define posição inicial
						texto.proximo = new Texto(x, y, folha);

						// passo inicial
						texto.proximo.passo = step;
						texto.proximo.serialUID = i - 1;

						texto = texto.proximo;

						s = token.nextToken();

						// Each word is URL-decoded as UTF-8 and passed to insereTexto, so
						// "Ola+mundo" arrives as "Ola mundo". Words are read until the CT tag is
						// met or the tokens run out.
						do {
							try {
								texto.insereTexto(URLDecoder.decode(s,
										"UTF-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();

								JOptionPane.showMessageDialog(
										this,
										messages.getString("file_decode_error")
												+ " (" + e.toString() + ")",
										messages.getString("error_title"),
										JOptionPane.ERROR_MESSAGE, null);
							}
							s = token.nextToken();
						} while ((token.hasMoreTokens())
								&& (!(s.equals("CT"))));

						// After the loop, s holds CT when a colour follows; STEP is looked for
						// only after the colour.
						if (token.hasMoreTokens()) {
							if (s.equals("CT")) { // cor do texto
								texto.corTexto = new Color(Integer
										.parseInt(token.nextToken()), Integer
										.parseInt(token.nextToken()),
										Integer.parseInt(token.nextToken()));
							}

							if (token.hasMoreTokens()) {
								s = token.nextToken();
								if (s.equals("STEP")) { // passo (inicial,
														// se aplicável)
									// passo inicial
									texto.passo = Integer.parseInt(token
											.nextToken());
								}
							}
						}

					} else if (s.equals("X")) {
						// Free form record: "X n" followed by n x y pairs, then the same CL, TL,
						// EL and STEP extras as a line record. With n of zero or less no form is
						// created, and that id is left unused.
						int nVertices = Integer.parseInt(token.nextToken());
						if (nVertices > 0) {
							forma.proximo = new FormaLivre(folha);

							// passo inicial
							forma.proximo.passo = step;
							forma.proximo.serialUID = i - 1;

							forma = forma.proximo;

							double x, y;
							for (int k = 0; k < nVertices; k++) {
								x = Double.parseDouble(token.nextToken());
								y = Double.parseDouble(token.nextToken());

								forma.adicVertice(x, y);
							}

							if (token.hasMoreTokens()) {
								s = token.nextToken();
								if (s.equals("CL")) { // cor da linha
									forma.corLinha = new Color(Integer
											.parseInt(token.nextToken()),
											Integer.parseInt(token.nextToken()),
											Integer.parseInt(token.nextToken()));
								}

								s = token.nextToken();
								if (s.equals("TL")) { // tipo da linha
									forma.tipoLinha = Integer.parseInt(token.nextToken());
								}

								s = token.nextToken();
								if (s.equals("EL")) { // espessura da linha
									forma.espessuraLinha = Float.parseFloat(token.nextToken());
								}

								// se tiver mais dados
								if (token.hasMoreTokens()) {
									s = token.nextToken();
									if (s.equals("STEP")) { // passo inicial
										forma.passo = Integer
												.parseInt(token.nextToken());
									}
								}
							}
						}

					}
				}
			}

			// ajusta contador de objetos
			contObjetos = linhas.length - 1;
		}
	}

	/**
	 * Inicia um novo desenho
	 */
	public void novo() {
		// A new drawing starts only when something is drawn; on a blank sheet nothing happens.
		if (!isBranco()) {

			int resposta = JOptionPane.showConfirmDialog(this,
					messages.getString("save_text"),
					messages.getString("save_title"), JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE, null);

			// YES saves first and stops if the save fails or is cancelled. NO goes on to clearing
			// without saving. CANCEL or closing the dialog keeps the drawing.
			switch (resposta) {
			case JOptionPane.YES_OPTION:
				if (!salva()) {
					return;
				}

				break;
			case JOptionPane.CLOSED_OPTION:
			case JOptionPane.CANCEL_OPTION:
				return;
			}

			// Same reset as in lerCodigo, plus contObjetos back to 0 so ids restart, and the
			// player counters and folha.passo cleared.
			listaPontos.proximo = null;
			listaRetas.proximo = null;
			listaArcos.proximo = null;
			listaTextos.proximo = null;
			listaFormas.proximo = null;

			compasso.defNovoArco();
			contObjetos = 0;

			passo = 0;
			passoCont = 0;
			folha.passo = 0;

			repaint();
		}
	}

	// Imprime
	public void iniciaImpressao() {

		// verifica se há algo para desenhar
		if (isBranco()) {
			JOptionPane.showMessageDialog(this,
					messages.getString("print_empty_notice"),
					messages.getString("information_title"),
					JOptionPane.INFORMATION_MESSAGE, null);

			return;
		}

		// cria Dialog de confirmação
		int resposta = JOptionPane.showConfirmDialog(this,
				messages.getString("print_text"),
				messages.getString("print_title"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null);

		// verifica resposta (Sim/Não)
		if (resposta == JOptionPane.NO_OPTION) {
			return;
		}

		// Printing goes through a PrinterJob whose printable is an Impressao built from this
		// panel.
		PrinterJob printJob = PrinterJob.getPrinterJob();
		Impressao impressao = new Impressao(this);

		// configurando o formato da página
		PageFormat page = new PageFormat();
		Paper paper = new Paper();
		// A4 in points of 1/72 inch: 210 mm / 25.4 × 72 ≈ 595.28, and 297 mm gives ≈ 841.89. The
		// imageable area covers the whole sheet, and validatePage may shrink it to what the
		// printer allows.
		double largura = 595.275590551181D; // A4
		double altura = 841.8897637795275D;
		paper.setSize(largura, altura);
		paper.setImageableArea(0, 0, largura, altura);
		page.setPaper(paper);
		page = printJob.validatePage(page);

		// The job name is the localized prefix plus the current file path, or the prefix alone
		// before any open or save.
		printJob.setJobName(messages.getString("print_job") + ((arquivo != null) ? arquivo.getAbsolutePath() : ""));
		printJob.setPrintable(impressao, page);

		try {
			// Printing happens only if the user confirms the system print dialog; a
			// PrinterException is shown in an error dialog.
			boolean doPrint = printJob.printDialog();
			if (doPrint) {
				printJob.print();
			}
		} catch (PrinterException e) {
			JOptionPane.showMessageDialog(this,
					messages.getString("print_error") + " (" + e.toString()
							+ ")", messages.getString("error_title"),
					JOptionPane.ERROR_MESSAGE, null);
		}
	}

	/**
	 * Draws each object through its imprime with the given Impressao, walking ids from contObjetos
	 * down to 0 as gerarCodigo does. Each list pointer, points included, moves only when its next
	 * node has the current id, so all five lists are expected in decreasing serialUID order.
	 */
	public void imprime(Graphics g, Impressao impressao) {

		int cont = 0;

		Arco arco = listaArcos;
		Reta reta = listaRetas;
		Ponto ponto = listaPontos;
		Texto texto = listaTextos;
		FormaLivre forma = listaFormas;

		for (cont = contObjetos; cont >= 0; cont--) {

			if (arco.proximo != null)
				if (arco.proximo.serialUID == cont) {
					arco = arco.proximo;
					arco.imprime(g, impressao);
				}

			if (reta.proximo != null)
				if (reta.proximo.serialUID == cont) {
					reta = reta.proximo;
					reta.imprime(g, impressao);
				}

			if (ponto.proximo != null)
				if (ponto.proximo.serialUID == cont) {
					ponto = ponto.proximo;
					ponto.imprime(g, impressao);
				}

			if (texto.proximo != null)
				if (texto.proximo.serialUID == cont) {
					texto = texto.proximo;
					texto.imprime(g, impressao);
				}

			if (forma.proximo != null)
				if (forma.proximo.serialUID == cont) {
					forma = forma.proximo;
					forma.imprime(g, impressao);
				}
		}

	}

	/**
	 * True when all five lists have nothing after their head nodes; save, export, new and print
	 * use it to detect a blank drawing.
	 */
	private boolean isBranco() {

		boolean result = true;

		result = result & (listaPontos.proximo == null);
		result = result & (listaRetas.proximo == null);
		result = result & (listaArcos.proximo == null);

		result = result & (listaTextos.proximo == null);
		result = result & (listaFormas.proximo == null);

		return result;
	}

	// evita a sobrescrição
	@Override
	public void update(Graphics g) {

		// Double buffering: the offscreen image is created on first use and rebuilt whenever the
		// panel size changes. Painting into it and copying it with one drawImage replaces AWT's
		// default update, which clears the panel first and flickers.
		if ((dbImage == null)
				|| (dbImage.getWidth(this) != getSize().width)
				|| (dbImage.getHeight(this) != getSize().height)) {
			dbImage = createImage(getSize().width, getSize().height);
			dbg = dbImage.getGraphics();
		}

		dbg.setColor(getForeground());
		paint(dbg);

		g.drawImage(dbImage, 0, 0, this);

	}

	// Player
	public void player(int pos) {

		// BACKWARD resets to step 0; BACK goes down by one but not below 0; NEXT goes up by one to
		// at most 99; FORWARD jumps to passoCont. Example: from passo 3 and passoCont 5, NEXT
		// gives 4 with passoCont unchanged, and FORWARD then gives 5.
		if (pos == BACKWARD) { // início
			passo = 0;
		} else if (pos == BACK) { // voltar

			if (passo > 0) {
				passo--;
			}

		} else if (pos == NEXT) { // avançar
			if (passo < 99) {

				passo++;

				if (passoCont < passo) {
					passoCont = passo;
				}

			}

		} else if (pos == FORWARD) { // fim
			passo = passoCont;
		}

		// Writes the received command code to standard output.
		System.out.println(pos);

	}

	/**
	 * Pastes the clipboard as text through lapis.colarTexto. Content that is not available as a
	 * string makes getTransferData throw, the exception is only printed, and the panel repaints in
	 * either case.
	 */
	public void colarTexto() {
		//Obtém a área de transferência
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

		//Obtém o conteúdo da área de transferência
		Transferable data = clipboard.getContents(null);
		if (data != null) {
			try {
				//Transforma o conteúdo em texto
				lapis.colarTexto((String)data.getTransferData(DataFlavor.stringFlavor));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		repaint();
	}	
	
	/**
	 * Desenha as imagens dos objetos
	 *
	 * @param g
	 *            referência à área de desenho
	 */
	@Override
	public void paint(Graphics g) {

		// folha
		folha.desenha(g);

		// Instruments are stored in reverse chain order, so the drawing loop paints caixaLapis
		// last and on top, matching mousePressed, where it is hit first. The fill stops at NINST
		// entries, and the drawing loop expects every slot to be filled.
		Instrumento[] lista = new Instrumento[NINST];
		Instrumento temp = instInicial;

		int i = 0;

		while ((temp != null) && (i < NINST)) {
			lista[NINST - i - 1] = temp;
			temp = temp.proximo;
			i++;
		}

		// instrumentos
		for (i = 0; i < NINST; i++) {
			lista[i].desenha(g);
		}

		// objetos criados
		Arco arco = listaArcos;
		// Objects are drawn in a fixed type order: arcs, lines, points, texts, forms. A node still
		// at -1 takes contObjetos as its id and the counter goes up, so new objects get ids in the
		// order they are first painted.
		while (arco.proximo != null) {
			arco = arco.proximo;
			if (arco.serialUID == -1) {
				arco.serialUID = contObjetos++;
			}
			arco.desenha(g);
		}

		Reta reta = listaRetas;
		while (reta.proximo != null) {
			reta = reta.proximo;
			if (reta.serialUID == -1) {
				reta.serialUID = contObjetos++;
			}
			reta.desenha(g);
		}

		Ponto ponto = listaPontos;
		while (ponto.proximo != null) {
			ponto = ponto.proximo;
			if (ponto.serialUID == -1) {
				ponto.serialUID = contObjetos++;
			}
			ponto.desenha(g);
		}

		Texto texto = listaTextos;
		while (texto.proximo != null) {
			texto = texto.proximo;
			if (texto.serialUID == -1) {
				texto.serialUID = contObjetos++;
			}
			texto.desenha(g);
		}

		FormaLivre forma = listaFormas;
		while (forma.proximo != null) {
			forma = forma.proximo;
			// While vazia() reports true, a free form gets no id and takes no code slot, but it is
			// still drawn.
			if (forma.serialUID == -1 && !forma.vazia()) {
				forma.serialUID = contObjetos++;
			}
			forma.desenha(g);
		}
	}

}
