/*
 * Shows a language picker: paint draws a sprite-font header, four flag-and-name rows with a bar
 * behind the selected one, and a sprite-font footer. keyPressed moves the selection and, on FIRE,
 * saves the chosen language code through LangStore. Both methods share selectedRow and selOffset,
 * which keyPressed changes and paint reads on the repaint it requests. After saving, the code is
 * applied through LanguageStrings, the other singleton screens are updated, and MainCanvas is
 * shown.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// LanguageCanvas class
// This screen displays a bitmap font header and language flags.
// You can choose your language then
final public class LanguageCanvas extends Canvas {
	private Image fontImage;
	private Image flagImage;				
	/**
	 * fontSprite cuts fonts.png into 8x9 glyph frames and flagSprite cuts flags.png into 23x13
	 * flag frames; Sprite numbers frames left to right, then top to bottom.
	 */
	private Sprite fontSprite,				
		       flagSprite;
	/**
	 * Static and set once in the constructor, so paint uses the size the canvas had when first
	 * built.
	 */
	private static int mainScreenW, mainScreenH;
	private Font currentFont;
	private int lineHeight;
	private Font gFont;
	/**
	 * rowIndex counts rows while painting and is reset to 1 at the end of paint. selectedRow is the
	 * selected row, kept within 1..4 by keyPressed.
	 */
	private int rowIndex = 1;
	private int selectedRow = 1;
	/**
	 * Adds 5 px per row below the first, matching the +5, +10, +15 spacing of rows 2..4. For
	 * example, selectedRow=3 gives selOffset 10 and a bar at 20+3*lineHeight+10.
	 */
	private int selOffset = 0;
	private int action = 0;
	/**
	 * Running x advance within the sprite-font line being drawn; paint resets it to 0 before each
	 * line.
	 */
	private int spriteOffset=0;
	private static LanguageCanvas instance;
	
	public static LanguageCanvas getInstance() {
		// Also returns an instance built directly with new, because the constructor stores itself
		// in instance.
		return (instance == null)?(instance = new LanguageCanvas()):instance;
	}
	
	public LanguageCanvas() {
		instance = this;
		// Full-screen mode is settled before getWidth and getHeight are read, so the cached size
		// is that of the normal canvas.
		setFullScreenMode(false);
		mainScreenW = getWidth();
		mainScreenH = getHeight();
		gFont	= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

		try {
			// Images load from the JAR root; a failure is only printed, not rethrown, so
			// construction always completes.
			fontImage = Image.createImage("/fonts.png");
			fontSprite = new Sprite(fontImage, 8, 9);

			flagImage = Image.createImage("/flags.png");
			
			flagSprite = new Sprite(flagImage, 23, 13);
		} catch (Exception e) {
			System.out.println("Ошибка " + e);
		}
	}
	
	protected final void paint(Graphics g) {
		// lineHeight is read before gFont is set, so row spacing follows the font the Graphics starts
		// with, not gFont.
		currentFont = g.getFont();
		lineHeight = currentFont.getHeight();
		g.setColor(0xffffff);
		g.fillRect(0, 0, mainScreenW, mainScreenH);
		// Glyphs keep Sprite's default reference pixel, the frame's top-left corner, so each x is
		// a glyph's left edge at y 2. The advances sum to 89 px before the last glyph and the line
		// starts at (width-89)/2, e.g. 43 on a 176 px wide screen.
		spriteOffset = 0;

		// draw a text in the top of screen
		fontSprite.setFrame(12);fontSprite.setRefPixelPosition((mainScreenW-89)/2, 2);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(14);fontSprite.setRefPixelPosition(((mainScreenW-89)/2)+spriteOffset, 2);fontSprite.paint(g);spriteOffset += 8;	
		fontSprite.setFrame(1);fontSprite.setRefPixelPosition(((mainScreenW-89)/2)+spriteOffset, 2);fontSprite.paint(g);spriteOffset += 8;
		// A 5 px advance makes the next frame start 3 px inside this 8 px frame.
		fontSprite.setFrame(8);fontSprite.setRefPixelPosition(((mainScreenW-89)/2)+spriteOffset, 2);fontSprite.paint(g);spriteOffset += 5;	
		fontSprite.setFrame(2);fontSprite.setRefPixelPosition(((mainScreenW-89)/2)+spriteOffset, 2);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(14);fontSprite.setRefPixelPosition(((mainScreenW-89)/2)+spriteOffset, 2);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(11);fontSprite.setRefPixelPosition(((mainScreenW-89)/2)+spriteOffset, 2);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(14);fontSprite.setRefPixelPosition(((mainScreenW-89)/2)+spriteOffset, 2);fontSprite.paint(g);spriteOffset += 8;
		// Advancing 15 px instead of 8 leaves a 7 px gap after this glyph.
		fontSprite.setFrame(17);fontSprite.setRefPixelPosition(((mainScreenW-89)/2)+spriteOffset, 2);fontSprite.paint(g);spriteOffset += 15;
		fontSprite.setFrame(32);fontSprite.setRefPixelPosition(((mainScreenW-89)/2)+spriteOffset, 2);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(26);fontSprite.setRefPixelPosition(((mainScreenW-89)/2)+spriteOffset, 2);fontSprite.paint(g);spriteOffset += 5;
		fontSprite.setFrame(30);fontSprite.setRefPixelPosition(((mainScreenW-89)/2)+spriteOffset, 2);fontSprite.paint(g);
								
		g.setFont(gFont);
		// The bar is drawn at 20+lineHeight*selectedRow+selOffset, the same y as the selected
		// row's text, and 2 px taller than a line; e.g. lineHeight 15 and row 2 give y 55 and
		// height 17.
		g.setColor(0x99);
		// Reread after switching to gFont so the stringWidth calls below measure the labels in the
		// font they are drawn with.
		currentFont = g.getFont();
		
		// mark selected menu line
		g.fillRect(0, 20+(lineHeight*selectedRow)+selOffset, mainScreenW, lineHeight+2);

		// Rows are drawn while rowIndex climbs from 1 to 4; each picks white text when it is the
		// selected row, so it shows on the bar, and black otherwise.
		if (rowIndex == selectedRow) g.setColor(0xffffff);
		else g.setColor(0x000000);
		
		// draw every line and make his height
		flagSprite.setFrame(0);
		// Flag and name x both use the width of " Italiano" as a shared reference, so every row
		// starts at the same x: (W-50-w)/2 lies about 25 px left of (W-w)/2, leaving about 2 px
		// between the 23 px flag and the name.
		flagSprite.setRefPixelPosition((mainScreenW-50-currentFont.stringWidth(" Italiano"))/2, 20+(lineHeight*rowIndex));
		flagSprite.paint(g);
		g.drawString(" Русский", ((mainScreenW-currentFont.stringWidth(" Italiano"))/2), 20+(lineHeight*rowIndex), Graphics.TOP | Graphics.LEFT);
		
		rowIndex++;
		
		if (rowIndex == selectedRow) g.setColor(0xffffff);
		else g.setColor(0x000000);
			
		flagSprite.setFrame(1);
		// Flag frame N goes with row N+1, and flag top and text top share one y.
		flagSprite.setRefPixelPosition(((mainScreenW-50-currentFont.stringWidth(" Italiano"))/2), 20+((lineHeight)*rowIndex+5));
		flagSprite.paint(g);
		g.drawString(" Deutsch", ((mainScreenW-currentFont.stringWidth(" Italiano"))/2), 20+(lineHeight*rowIndex+5), Graphics.TOP | Graphics.LEFT);

		rowIndex++;
		
		if (rowIndex == selectedRow) g.setColor(0xffffff);
		else g.setColor(0x000000);

		flagSprite.setFrame(2);
		flagSprite.setRefPixelPosition(((mainScreenW-50-currentFont.stringWidth(" Italiano"))/2), 20+((lineHeight)*rowIndex+10));
		flagSprite.paint(g);
		g.drawString(" Español", ((mainScreenW-currentFont.stringWidth(" Italiano"))/2), 20+(lineHeight*rowIndex+10), Graphics.TOP | Graphics.LEFT);

		rowIndex++;
		
		if (rowIndex == selectedRow) g.setColor(0xffffff);
		else g.setColor(0x000000);
				
		flagSprite.setFrame(3);
		flagSprite.setRefPixelPosition(((mainScreenW-50-currentFont.stringWidth(" Italiano"))/2), 20+((lineHeight)*rowIndex+15));
		flagSprite.paint(g);
		g.drawString(" Italiano", ((mainScreenW-currentFont.stringWidth(" Italiano"))/2), 20+(lineHeight*rowIndex+15), Graphics.TOP | Graphics.LEFT);
		
		// Footer advances sum to 98 px before its last glyph; the line starts at (width-111)/2 and
		// 12 px above the bottom edge, room for one 9 px glyph plus 3 px.
		spriteOffset = 0;
		
		// draw a text at the bottom line of the screen
		fontSprite.setFrame(12);fontSprite.setRefPixelPosition((mainScreenW-111)/2, mainScreenH-12);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(14);fontSprite.setRefPixelPosition(((mainScreenW-111)/2)+spriteOffset, mainScreenH-12);fontSprite.paint(g);spriteOffset += 8;	
		fontSprite.setFrame(1);	fontSprite.setRefPixelPosition(((mainScreenW-111)/2)+spriteOffset, mainScreenH-12);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(8);	fontSprite.setRefPixelPosition(((mainScreenW-111)/2)+spriteOffset, mainScreenH-12);fontSprite.paint(g);spriteOffset += 5;	
		fontSprite.setFrame(2);	fontSprite.setRefPixelPosition(((mainScreenW-111)/2)+spriteOffset, mainScreenH-12);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(14);fontSprite.setRefPixelPosition(((mainScreenW-111)/2)+spriteOffset, mainScreenH-12);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(11);fontSprite.setRefPixelPosition(((mainScreenW-111)/2)+spriteOffset, mainScreenH-12);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(14);fontSprite.setRefPixelPosition(((mainScreenW-111)/2)+spriteOffset, mainScreenH-12);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(17);fontSprite.setRefPixelPosition(((mainScreenW-111)/2)+spriteOffset, mainScreenH-12);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(26);fontSprite.setRefPixelPosition(((mainScreenW-111)/2)+spriteOffset, mainScreenH-12);fontSprite.paint(g);spriteOffset += 5;
		
		fontSprite.setFrame(12);fontSprite.setRefPixelPosition(((mainScreenW-111)/2)+spriteOffset, mainScreenH-12);fontSprite.paint(g);spriteOffset += 8;	
		fontSprite.setFrame(14);fontSprite.setRefPixelPosition(((mainScreenW-111)/2)+spriteOffset, mainScreenH-12);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(1);	fontSprite.setRefPixelPosition(((mainScreenW-111)/2)+spriteOffset, mainScreenH-12);fontSprite.paint(g);spriteOffset += 8;
		fontSprite.setFrame(8);	fontSprite.setRefPixelPosition(((mainScreenW-111)/2)+spriteOffset, mainScreenH-12);fontSprite.paint(g);	
		
		// paint relies on entering with rowIndex 1, so it is reset here for the next call.
		rowIndex = 1;					
	}
				
	protected final void keyPressed( int keyCode ) {
		// getGameAction maps the device's own key codes to UP, DOWN and FIRE.
		action = getGameAction(keyCode);
		
		if (action == Canvas.UP) {
			if (selectedRow > 1) {
				// selOffset moves in step with selectedRow, so it always equals 5*(selectedRow-1);
				// repaint is requested only when the row changes.
				selectedRow--;
				selOffset = selOffset-5;
				repaint();
			}
		}
		
		if (action == Canvas.DOWN) {
			// DOWN is allowed while selectedRow <= 3, so selectedRow never exceeds 4, the number of
			// rows.
			if (selectedRow <= 3) {
				selectedRow++;
				selOffset = selOffset+5;
				repaint();
			}
		}
		
		if (action == Canvas.FIRE) {
			// Rows map top to bottom to language codes 3, 2, 1 and 0; the same code is stored and
			// passed to setLanguage.
			switch (selectedRow) {
				case 1:
					try {
						// The store is opened, written and closed before the language switches: an
						// empty store gets its first record, otherwise record 1 is overwritten, so
						// the store keeps one 4-byte entry.
						LangStore.getInstance().openStore();
						if (LangStore.getInstance().getRecordCount() == 0) LangStore.getInstance().addRecord(LanguageCanvas.toBytes(3));
						else LangStore.getInstance().setRecord(LanguageCanvas.toBytes(3), 1);
						LangStore.getInstance().closeStore();
						// setLanguage runs before the screen calls that follow, so
						// RecordListScreen.relabelCommands, for one, reads its command labels and
						// title from the new language's texts.
						LanguageStrings.getInstance().setLanguage(3);
						MainCanvas.getInstance().refresh();
						SelectionForm.getInstance().reset();
						AboutForm.getInstance().reset();
						ColorCanvas.getInstance().rebuildCommands();
						RecordListScreen.getInstance().relabelCommands();
						SaveColorForm.getInstance().reset();
						jcolorMidlet.getInstance().showScreen(MainCanvas.getInstance());
					} catch (IOException e) {
						// toBytes is the one shown call here that declares IOException; LangStore
						// handles its own errors internally.
						DbErrorAlert.getInstance().setString("" + e);
						jcolorMidlet.getInstance().showScreen(DbErrorAlert.getInstance());
					}
					break;						
				// Same steps as row 1, with code 2.
				case 2:
					try {
						LangStore.getInstance().openStore();
						if (LangStore.getInstance().getRecordCount() == 0) LangStore.getInstance().addRecord(LanguageCanvas.toBytes(2));
						else LangStore.getInstance().setRecord(LanguageCanvas.toBytes(2), 1);
						LangStore.getInstance().closeStore();
						LanguageStrings.getInstance().setLanguage(2);
						MainCanvas.getInstance().refresh();
						SelectionForm.getInstance().reset();
						AboutForm.getInstance().reset();
						ColorCanvas.getInstance().rebuildCommands();
						RecordListScreen.getInstance().relabelCommands();
						SaveColorForm.getInstance().reset();
						jcolorMidlet.getInstance().showScreen(MainCanvas.getInstance());
					} catch (IOException e) {
						DbErrorAlert.getInstance().setString("" + e);
						jcolorMidlet.getInstance().showScreen(DbErrorAlert.getInstance());
					}
			   		break;
			   		
				case 3:
					try {
						LangStore.getInstance().openStore();
						if (LangStore.getInstance().getRecordCount() == 0) LangStore.getInstance().addRecord(LanguageCanvas.toBytes(1));
						else LangStore.getInstance().setRecord(LanguageCanvas.toBytes(1), 1);
						LangStore.getInstance().closeStore();
						LanguageStrings.getInstance().setLanguage(1);
						MainCanvas.getInstance().refresh();
						SelectionForm.getInstance().reset();
						AboutForm.getInstance().reset();
						ColorCanvas.getInstance().rebuildCommands();
						RecordListScreen.getInstance().relabelCommands();
						SaveColorForm.getInstance().reset();
						jcolorMidlet.getInstance().showScreen(MainCanvas.getInstance());
					} catch (IOException e) {
						DbErrorAlert.getInstance().setString("" + e);
						jcolorMidlet.getInstance().showScreen(DbErrorAlert.getInstance());
					}
			   		break;
	   		
				// Bottom row stores code 0.
				case 4:
					try {
						LangStore.getInstance().openStore();
						if (LangStore.getInstance().getRecordCount() == 0) LangStore.getInstance().addRecord(LanguageCanvas.toBytes(0));
						else LangStore.getInstance().setRecord(LanguageCanvas.toBytes(0), 1);
						LangStore.getInstance().closeStore();
						LanguageStrings.getInstance().setLanguage(0);
						MainCanvas.getInstance().refresh();
						SelectionForm.getInstance().reset();
						AboutForm.getInstance().reset();
						ColorCanvas.getInstance().rebuildCommands();
						RecordListScreen.getInstance().relabelCommands();
						SaveColorForm.getInstance().reset();
						jcolorMidlet.getInstance().showScreen(MainCanvas.getInstance());
					} catch (IOException e) {
						DbErrorAlert.getInstance().setString("" + e);
						jcolorMidlet.getInstance().showScreen(DbErrorAlert.getInstance());
					}
			   		break;
		   		}
		}
	}
	
	/**
	 * writeInt emits 4 big-endian bytes, e.g. 3 becomes {0,0,0,3}; the array is taken before the
	 * finally block closes the streams, and closing a ByteArrayOutputStream leaves the returned
	 * copy unchanged.
	 */
	private static byte[] toBytes(int lang) throws IOException {
		ByteArrayOutputStream baos = null;
		DataOutputStream dout = null;

		try {
			baos = new ByteArrayOutputStream();
			dout = new DataOutputStream(baos);

			dout.writeInt(lang);
			return baos.toByteArray();
		} finally {
			if (dout != null) {
				dout.close();
			}
			if (baos != null) {
				baos.close();
			}
		}
	}
}
