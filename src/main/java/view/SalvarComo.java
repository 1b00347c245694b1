/*
 * Frame that gathers package details: a title, an HTML activity statement, a language and the
 * instruments that are allowed. Save copies the control values into the public fields titulo,
 * enunciado, idioma and instrumentos, sets isSave and hides the frame. Cancel only hides it. The
 * code that opens the frame reads those fields once it is hidden.
 */
package view;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

public class SalvarComo extends JFrame {
	private JPanel contentPane;
	private JTextField textTitulo;
	
	/**
	 * Set to false once in the constructor and set to true by Save. Cancel and the close button
	 * leave it as it is.
	 */
	public boolean isSave;
	public String titulo;
	public String enunciado;
	public String idioma;
	/**
	 * Comma-separated instrument tokens built by Save; empty until Save is pressed.
	 */
	public String instrumentos;
	private JEditorPane editorPane;
	private JComboBox<String> cmbIdioma;
	private JCheckBox cbxLapis;
	private JCheckBox cbxCompasso;
	private JCheckBox cbxEsquadro45;
	private JCheckBox cbxEsquadro60;
	private JCheckBox cbxLupa;
	private JCheckBox cbxLapisCores;
	private JCheckBox cbxPlayer;
	
	/**
	 * Create the frame.
	 */
	public SalvarComo(ResourceBundle messages) {
		setIconImage(Toolkit.getDefaultToolkit().getImage(SalvarComo.class.getResource("/assets/package.png")));
		setTitle(messages.getString("risko_package_dialog"));
		setResizable(false);
		setAlwaysOnTop(true);
		// Closing hides the frame, so it can be shown again and its fields can still be read.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setBounds(100, 100, 643, 414);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// Null layout: every component is placed with fixed setBounds values.
		contentPane.setLayout(null);
		
		JLabel lblTitulo;
		lblTitulo = new JLabel(messages.getString("label_title"));
		lblTitulo.setHorizontalAlignment(SwingConstants.LEFT);
		lblTitulo.setBounds(12, 12, 70, 15);
		contentPane.add(lblTitulo);
		
		textTitulo = new JTextField();
		textTitulo.setBorder(new SoftBevelBorder(BevelBorder.LOWERED, null, null, null, null));
		lblTitulo.setLabelFor(textTitulo);
		textTitulo.setBounds(12, 32, 615, 19);
		contentPane.add(textTitulo);
		textTitulo.setColumns(10);
		
		JLabel lblEnunciado = new JLabel(messages.getString("label_activity"));
		lblEnunciado.setBounds(12, 63, 93, 15);
		contentPane.add(lblEnunciado);
		
		editorPane = new JEditorPane();
		editorPane.setBorder(
				new SoftBevelBorder(BevelBorder.LOWERED, null, null, null, null));
		// The statement is edited as HTML, so getText returns HTML markup.
		editorPane.setContentType("text/html");
		editorPane.setBounds(12, 86, 615, 176);
		contentPane.add(editorPane);
		
		JButton btnSalvar = new JButton(messages.getString("button_save"));
		btnSalvar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Holds one entry for each of the seven checkboxes, in a fixed order, with "" for
				// each box that is not ticked.
				ArrayList<String> inst = new ArrayList<String>();
				titulo = textTitulo.getText();
				enunciado = editorPane.getText();
				idioma = (String) cmbIdioma.getSelectedItem();
				
				//check box values
				inst.add((cbxLapis.isSelected())? "pencil":"");
				inst.add((cbxCompasso.isSelected())? "compass":"");
				inst.add((cbxEsquadro45.isSelected())? "triangle_45":"");
				inst.add((cbxEsquadro60.isSelected())? "triangle_60":"");
				inst.add((cbxLupa.isSelected())? "magnifier":"");
				inst.add((cbxLapisCores.isSelected())? "color_pens":"");
				inst.add((cbxPlayer.isSelected())? "player":"");
				// Strips the list brackets and the space after each comma, so the seven positions
				// are always kept. Ticking only pencil and player gives "[pencil, , , , , ,
				// player]", which becomes "pencil,,,,,,player".
				instrumentos = inst.toString().replaceAll("\\[|\\]", "").replaceAll(", ", ",");
				isSave = true;
				setVisible(false);
			}
		});
		btnSalvar.setBounds(510, 350, 117, 25);
		contentPane.add(btnSalvar);
		
		JButton btnCancelar = new JButton(messages.getString("button_cancel"));
		btnCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the frame without touching the stored fields.
				setVisible(false);
			}
		});
		btnCancelar.setBounds(376, 350, 117, 25);
		contentPane.add(btnCancelar);
		
		// The checkboxes are created after the Save listener is added; they are read only when
		// Save is clicked.
		cbxLapis = new JCheckBox(messages.getString("check_pencil"));
		cbxLapis.setSelected(true);
		cbxLapis.setBounds(57, 292, 129, 23);
		contentPane.add(cbxLapis);
		
		cbxCompasso = new JCheckBox(messages.getString("check_compass"));
		cbxCompasso.setSelected(true);
		cbxCompasso.setBounds(190, 292, 129, 23);
		contentPane.add(cbxCompasso);
		
		cbxEsquadro45 = new JCheckBox(messages.getString("check_triangle45"));
		cbxEsquadro45.setSelected(true);
		cbxEsquadro45.setBounds(323, 292, 129, 23);
		contentPane.add(cbxEsquadro45);
		
		cbxEsquadro60 = new JCheckBox(messages.getString("check_triangle60"));
		cbxEsquadro60.setSelected(true);
		cbxEsquadro60.setBounds(456, 292, 129, 23);
		contentPane.add(cbxEsquadro60);
		
		cbxLupa = new JCheckBox(messages.getString("check_magnifier"));
		cbxLupa.setSelected(true);
		cbxLupa.setBounds(57, 319, 129, 23);
		contentPane.add(cbxLupa);
		
		cbxLapisCores = new JCheckBox(messages.getString("check_color_pens"));
		cbxLapisCores.setSelected(true);
		cbxLapisCores.setBounds(190, 319, 129, 23);
		contentPane.add(cbxLapisCores);
		
		// The only instrument not ticked by default.
		cbxPlayer = new JCheckBox(messages.getString("check_player"));
		cbxPlayer.setBounds(323, 319, 129, 23);
		contentPane.add(cbxPlayer);
		
		cmbIdioma = new JComboBox<String>();
		// The language choices are limited to these two codes; "pt" is selected first.
		cmbIdioma.setModel(new DefaultComboBoxModel<String>(new String[] {"pt", "en"}));
		cmbIdioma.setBounds(87, 350, 70, 24);
		contentPane.add(cmbIdioma);
		
		JLabel lblIdioma = new JLabel(messages.getString("label_language"));
		lblIdioma.setHorizontalAlignment(SwingConstants.RIGHT);
		lblIdioma.setBounds(12, 355, 70, 15);
		contentPane.add(lblIdioma);
		
		JLabel lblInstrumentos = new JLabel(messages.getString("label_instruments"));
		lblInstrumentos.setBounds(12, 274, 615, 15);
		contentPane.add(lblInstrumentos);
		
		isSave = false;
		instrumentos = "";
	}
}
