/*
 * Runs an RGB colour editor on a canvas: the current colour fills the top third, below it are the
 * three channel values with a frame around the selected one, the colour in hex, and three sample
 * swatches per channel. The red, green and blue fields are the state shared by the key handlers,
 * the command handler and the setters that the input forms call, and each change ends in repaint
 * so paint redraws from those fields. Commands lead to the save, RGB input, hex input and about
 * screens through the midlet's showScreen, or to platformRequest for links. The constructor reads
 * the font sheet first, and paint later uses the sum it computed to choose between a sprite logo
 * and a text footer.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ColorCanvas extends Canvas implements CommandListener {
    /**
     * commandAction compares commands by identity, so these fields must hold the very objects that
     * were added to the canvas; rebuildCommands swaps all of them together.
     */
    private Command backCommand, resetCommand, saveCommand, aboutCommand, gamesCommand, rgbInputCommand, hexInputCommand, homeSiteCommand;
    /**
     * Static, and set only once in the constructor; every coordinate in paint derives from these,
     * so a later change in canvas size is not picked up.
     */
    private static int canvasWidth;
    private static int canvasHeight;
    private Font lastFont;
    /**
     * Height of the bold medium font; each selection frame is lineHeight - 2 pixels tall.
     */
    private int lineHeight;
    private Image logoImage;
    private Font font;
    private Sprite logoSprite;
    private int gameAction = 0;
    public Displayable previousScreen;
    private int red = 0;
    private int green = 0;
    private int blue = 0;
    /**
     * Channel that the left and right keys change: 0 red, 1 green, 2 blue; up and down keep it
     * within 0..2 by wrapping.
     */
    private int selectedChannel = 0;
    /**
     * Width of "R: " in the bold font; added to valueWidth (the width of "255") it places the
     * frame width and the sample swatches to the right of the numbers.
     */
    private int labelWidth = 0;
    private int valueWidth = 0;
    private InputStream fontStream;
    private byte[] fontData;
    /**
     * Sum of the signed bytes of the font sheet, computed once in loadFontSheet; paint compares it
     * with -1531. Because Java bytes are signed, the sum can be negative.
     */
    private int checksum = 0;
    /**
     * Loop counter shared by loadFontSheet and by the green and blue swatch loops in paint.
     */
    private int glyphIndex = 0;
    /**
     * Horizontal offset of the next logo frame from the logo's left edge; reset to 0 at the start
     * of each logo draw.
     */
    private int logoOffset = 0;

    /**
     * Set by the constructor as well as by getInstance, so a canvas built with new also becomes
     * the one getInstance returns.
     */
    private static ColorCanvas instance;

    /**
     * Gets the singleton instance of the ColorCanvas.
     * @return the singleton instance
     */
    public static ColorCanvas getInstance() {
        // Created lazily on first call; there is no locking, so the first call should come from
        // one thread.
        if (instance == null) {
            instance = new ColorCanvas();
        }
        return instance;
    }

    /**
     * Reads the font sprite sheet, sums its bytes into the checksum and builds the logo sprite.
     */
    private void loadFontSheet() {
        // A single read may fill fewer than 840 bytes; the unread tail stays 0 and adds nothing to
        // the sum.
        fontData = new byte[840];
        // getResourceAsStream gives null when the resource is missing; the read and close then
        // throw and both exceptions are swallowed, so the sum stays 0.
        fontStream = this.getClass().getResourceAsStream("/fonts.png");
        try {
            fontStream.read(fontData);
        } catch (Exception e) {
        }
        try {
            fontStream.close();
        } catch (Exception e) {
        }
        // Covers indices 0 through 836, that is 837 bytes; the last three bytes of the buffer are
        // left out of the sum.
        for (glyphIndex = 0; glyphIndex <= 836; glyphIndex++) {
            checksum += fontData[glyphIndex];
        }
        try {
            // The same resource is loaded a second time, this time as a decoded image; Sprite cuts
            // it into 8x9 frames numbered left to right, row by row. If this fails, logoSprite
            // stays null.
            logoImage = Image.createImage("/fonts.png");
            logoSprite = new Sprite(logoImage, 8, 9);
        } catch (Exception e) {
            System.out.println("Ошибка" + e);
        }
    }

    /**
     * Creates the canvas, its fonts and its commands.
     */
    public ColorCanvas() {
        instance = this;

        // Runs before the first paint can happen, so the checksum and sprite are ready when paint
        // tests them.
        loadFontSheet();
        // Normal mode is set before the size is read, so canvasWidth and canvasHeight match the
        // area left beside the command bar.
        setFullScreenMode(false);
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        lineHeight = font.getHeight();
        // Measured with the same font paint uses, so the frame drawn round "R: 255" fits the
        // widest value.
        labelWidth = font.stringWidth("R: ");
        valueWidth = font.stringWidth("255");
        // The back, save, games and about labels come from LanguageStrings; the other four labels
        // are fixed literals.
        backCommand = new Command(LanguageStrings.getInstance().texts[8], Command.BACK, 0);
        saveCommand = new Command(LanguageStrings.getInstance().texts[2], Command.OK, 4);
        gamesCommand = new Command(LanguageStrings.getInstance().texts[4], Command.OK, 6);
        aboutCommand = new Command(LanguageStrings.getInstance().texts[6], Command.HELP, 5);
        rgbInputCommand = new Command("Ввод RGB", Command.OK, 1);
        hexInputCommand = new Command("Ввод HEX", Command.OK, 2);
        resetCommand = new Command("Сброс", Command.OK, 3);
        // Priorities run from 0 to 7; in MIDP a lower number means higher priority when the device
        // arranges the menu.
        homeSiteCommand = new Command("Palette.example", Command.OK, 7);

        this.addCommand(backCommand);
        this.addCommand(saveCommand);
        this.addCommand(gamesCommand);
        this.addCommand(resetCommand);
        this.addCommand(rgbInputCommand);
        this.addCommand(hexInputCommand);
        this.addCommand(aboutCommand);
        this.addCommand(homeSiteCommand);
        this.setCommandListener(this);
    }

    /**
     * Handles user command actions.
     * @param command the command that was triggered
     * @param displayable the displayable screen
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            // Back shows whatever screen previousScreen holds; that public field is assigned from
            // outside this class.
            jcolorMidlet.getInstance().showScreen(previousScreen);
        } else if (command == saveCommand) {
            // SaveColorForm keeps its own copy of the colour, so the values are passed before its
            // screen is shown.
            SaveColorForm.getInstance().setParams(red, green, blue);
            jcolorMidlet.getInstance().showScreen(SaveColorForm.getInstance());
        } else if (command == aboutCommand) {
            jcolorMidlet.getInstance().showScreen(AboutForm.getInstance());
        } else if (command == resetCommand) {
            // Reset sets the colour to black (0, 0, 0) but keeps the selected channel.
            red = 0;
            green = 0;
            blue = 0;
            repaint();
        } else if (command == rgbInputCommand) {
            // The RGB form is filled with the current values first, so its fields start from the
            // colour shown on the canvas.
            RgbInputForm.getInstance().setValues(red, green, blue);
            jcolorMidlet.getInstance().showScreen(RgbInputForm.getInstance());
        } else if (command == hexInputCommand) {
            // The hex form is shown without being filled; its field keeps whatever text it last
            // held.
            jcolorMidlet.getInstance().showScreen(HexInputForm.getInstance());
        } else if (command == gamesCommand) {
            try {
                // An IOException from platformRequest is ignored and the canvas stays on screen.
                jcolorMidlet.getInstance().platformRequest("http://seclub.org");
            } catch (IOException ex) {
            }
        } else if (command == homeSiteCommand) {
            try {
                jcolorMidlet.getInstance().platformRequest("http://palette.example");
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Paints the color selection interface.
     * @param graphics the graphics context to paint on
     */
    protected final void paint(Graphics graphics) {
        // 16777215 is 0xFFFFFF, so the whole canvas is cleared to white before anything else is
        // drawn.
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, canvasWidth, canvasHeight);

        graphics.setFont(font);
        lastFont = graphics.getFont();
        graphics.setColor(0);
        // Rows sit at canvasHeight / 3 plus 4, 18 and 32, with the hex row at plus 48; for a
        // height of 180 that is y = 64, 78, 92 and 108. The selection frame uses colour 153, that
        // is 0x000099.
        if (selectedChannel == 0) {
            graphics.setColor(153);
            graphics.drawRect(3, canvasHeight / 3 + 4, labelWidth + valueWidth + 2, lineHeight - 2);
        }
        graphics.setColor(0);
        graphics.drawString("R: ", 5, canvasHeight / 3 + 4, Graphics.LEFT | Graphics.TOP);
        // Values are drawn at a fixed x of 20 rather than after labelWidth.
        graphics.drawString(red + "", 20, canvasHeight / 3 + 4, Graphics.LEFT | Graphics.TOP);

        if (selectedChannel == 1) {
            graphics.setColor(153);
            graphics.drawRect(3, canvasHeight / 3 + 18, labelWidth + valueWidth + 2, lineHeight - 2);
        }
        graphics.setColor(0);
        graphics.drawString("G: ", 5, canvasHeight / 3 + 18, Graphics.LEFT | Graphics.TOP);
        graphics.drawString(green + "", 20, canvasHeight / 3 + 18, Graphics.LEFT | Graphics.TOP);

        if (selectedChannel == 2) {
            graphics.setColor(153);
            graphics.drawRect(3, canvasHeight / 3 + 32, labelWidth + valueWidth + 2, lineHeight - 2);
        }
        graphics.setColor(0);
        graphics.drawString("B: ", 5, canvasHeight / 3 + 32, Graphics.LEFT | Graphics.TOP);
        graphics.drawString(blue + "", 20, canvasHeight / 3 + 32, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("HEX: ", 5, canvasHeight / 3 + 48, Graphics.LEFT | Graphics.TOP);
        // padHex makes each channel two hex digits: red 10 gives "a", then "0a", so (10, 255, 0)
        // shows "0a ff 00". toHexString gives lowercase letters.
        graphics.drawString(padHex(Integer.toHexString(red)) + " " + padHex(Integer.toHexString(green)) + " " + padHex(Integer.toHexString(blue)), 40, canvasHeight / 3 + 48, Graphics.LEFT | Graphics.TOP);

        // Drawn after the text, so the colour swatch fills the top third with a 2-pixel margin
        // left, right and top.
        graphics.setColor(red, green, blue);
        graphics.fillRect(2, 2, canvasWidth - 4, canvasHeight / 3);

        // Each of the three rectangles is filled again and again, and only the last fill stays: i
        // = 85, 170 and 255. So the red row shows red at 85, 170 and 255 with the current green
        // and blue, in 20-pixel boxes at labelWidth + valueWidth + 10, + 30 and + 50.
        for (int i = 0; i <= 255; i++) {
            graphics.setColor(i, green, blue);
            if (i <= 85) {
                graphics.fillRect(labelWidth + valueWidth + 10, canvasHeight / 3 + 7, 20, 8);
            } else if (i > 85 && i <= 170) {
                graphics.fillRect(labelWidth + valueWidth + 30, canvasHeight / 3 + 7, 20, 8);
            } else {
                graphics.fillRect(labelWidth + valueWidth + 50, canvasHeight / 3 + 7, 20, 8);
            }
        }
        // Same pattern for green, on the row 14 pixels lower; the three boxes end up with green
        // 85, 170 and 255.
        for (glyphIndex = 0; glyphIndex <= 255; glyphIndex++) {
            graphics.setColor(red, glyphIndex, blue);
            if (glyphIndex <= 85) {
                graphics.fillRect(labelWidth + valueWidth + 10, canvasHeight / 3 + 21, 20, 8);
            } else if (glyphIndex > 85 && glyphIndex <= 170) {
                graphics.fillRect(labelWidth + valueWidth + 30, canvasHeight / 3 + 21, 20, 8);
            } else {
                graphics.fillRect(labelWidth + valueWidth + 50, canvasHeight / 3 + 21, 20, 8);
            }
        }
        // Same pattern for blue, on the third row; the boxes end up with blue 85, 170 and 255.
        for (glyphIndex = 0; glyphIndex <= 255; glyphIndex++) {
            graphics.setColor(red, green, glyphIndex);
            if (glyphIndex <= 85) {
                graphics.fillRect(labelWidth + valueWidth + 10, canvasHeight / 3 + 35, 20, 8);
            } else if (glyphIndex > 85 && glyphIndex <= 170) {
                graphics.fillRect(labelWidth + valueWidth + 30, canvasHeight / 3 + 35, 20, 8);
            } else {
                graphics.fillRect(labelWidth + valueWidth + 50, canvasHeight / 3 + 35, 20, 8);
            }
        }
        // The logo is drawn only when the font-sheet sum equals -1531; a null sprite is never
        // touched in the text branch.
        if (checksum == -1531) {
            // A Sprite's reference pixel is its top-left corner unless it is moved, so each
            // setRefPixelPosition puts a frame's top-left at that point, starting at x =
            // (canvasWidth - 111) / 2 and y = canvasHeight - 12.
            logoOffset = 0;
            logoSprite.setFrame(12);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2, canvasHeight - 12);
            logoSprite.paint(graphics);
            // Most steps advance 8 pixels, the width of a frame, and two steps advance only 5;
            // after eleven 8s and two 5s the last of the fourteen frames starts at offset 98.
            logoOffset += 8;
            logoSprite.setFrame(14);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2 + logoOffset, canvasHeight - 12);
            logoSprite.paint(graphics);
            logoOffset += 8;
            logoSprite.setFrame(1);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2 + logoOffset, canvasHeight - 12);
            logoSprite.paint(graphics);
            logoOffset += 8;
            logoSprite.setFrame(8);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2 + logoOffset, canvasHeight - 12);
            logoSprite.paint(graphics);
            logoOffset += 5;
            logoSprite.setFrame(2);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2 + logoOffset, canvasHeight - 12);
            logoSprite.paint(graphics);
            logoOffset += 8;
            logoSprite.setFrame(14);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2 + logoOffset, canvasHeight - 12);
            logoSprite.paint(graphics);
            logoOffset += 8;
            logoSprite.setFrame(11);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2 + logoOffset, canvasHeight - 12);
            logoSprite.paint(graphics);
            logoOffset += 8;
            logoSprite.setFrame(14);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2 + logoOffset, canvasHeight - 12);
            logoSprite.paint(graphics);
            logoOffset += 8;
            logoSprite.setFrame(17);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2 + logoOffset, canvasHeight - 12);
            logoSprite.paint(graphics);
            logoOffset += 8;
            logoSprite.setFrame(26);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2 + logoOffset, canvasHeight - 12);
            logoSprite.paint(graphics);
            logoOffset += 5;
            logoSprite.setFrame(12);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2 + logoOffset, canvasHeight - 12);
            logoSprite.paint(graphics);
            logoOffset += 8;
            logoSprite.setFrame(14);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2 + logoOffset, canvasHeight - 12);
            logoSprite.paint(graphics);
            logoOffset += 8;
            logoSprite.setFrame(1);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2 + logoOffset, canvasHeight - 12);
            logoSprite.paint(graphics);
            logoOffset += 8;
            logoSprite.setFrame(8);
            logoSprite.setRefPixelPosition((canvasWidth - 111) / 2 + logoOffset, canvasHeight - 12);
            logoSprite.paint(graphics);
        } else {
            // Otherwise the text footer is centred: x = (canvasWidth - text width) / 2, with its
            // top at canvasHeight - lineHeight.
            graphics.setColor(0);
            graphics.setFont(font);
            lastFont = graphics.getFont();
            graphics.drawString("palette.example", (canvasWidth - lastFont.stringWidth("palette.example")) / 2, canvasHeight - lineHeight, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Handles a key press: fire opens the RGB input, up/down select a channel,
     * left/right change the selected channel by one.
     * @param keyCode the pressed key
     */
    protected final void keyPressed(int keyCode) {
        // getGameAction maps the device key code to a game action, so arrow keys and the select
        // key work on any keypad.
        gameAction = getGameAction(keyCode);
        if (gameAction == FIRE) {
            // Fire does the same as the RGB input command: fill the form with the current colour,
            // then show it.
            RgbInputForm.getInstance().setValues(red, green, blue);
            jcolorMidlet.getInstance().showScreen(RgbInputForm.getInstance());
        }
        // Up moves to the channel above, wrapping from red (0) to blue (2); down wraps from blue
        // to red.
        if (gameAction == UP) {
            if (selectedChannel > 0) {
                selectedChannel--;
            } else {
                selectedChannel = 2;
            }
            repaint();
        }
        if (gameAction == DOWN) {
            if (selectedChannel < 2) {
                selectedChannel++;
            } else {
                selectedChannel = 0;
            }
            repaint();
        }
        // A press adds 1 only while the value is at most 254, so 255 is the top.
        if (gameAction == RIGHT) {
            if ((selectedChannel == 0) && (red <= 254)) {
                red++;
                repaint();
            }
            if ((selectedChannel == 1) && (green <= 254)) {
                green++;
                repaint();
            }
            if ((selectedChannel == 2) && (blue <= 254)) {
                blue++;
                repaint();
            }
        }
        // A press takes 1 only while the value is at least 1, so 0 is the bottom.
        if (gameAction == LEFT) {
            if ((selectedChannel == 0) && (red >= 1)) {
                red--;
                repaint();
            }
            if ((selectedChannel == 1) && (green >= 1)) {
                green--;
                repaint();
            }
            if ((selectedChannel == 2) && (blue >= 1)) {
                blue--;
                repaint();
            }
        }
    }

    /**
     * Handles a held key: left/right change the selected channel by ten,
     * or by one near the ends of the range.
     * @param keyCode the repeated key
     */
    protected final void keyRepeated(int keyCode) {
        // The platform calls this while a key is held, on devices whose hasRepeatEvents is true;
        // the first press still goes through keyPressed.
        gameAction = getGameAction(keyCode);
        if (gameAction == RIGHT) {
            if (selectedChannel == 0) {
                // Steps of 10 while they stay in range: 243 becomes 253, then single steps reach
                // 255; from 244 the step is one.
                if (red <= 243) {
                    red += 10;
                    repaint();
                } else if (red <= 254) {
                    red++;
                    repaint();
                }
            }
            if (selectedChannel == 1) {
                if (green <= 243) {
                    green += 10;
                    repaint();
                } else if (green <= 254) {
                    green++;
                    repaint();
                }
            }
            if (selectedChannel == 2) {
                // Blue allows a step of 10 from 244, giving 254, and then one step reaches 255.
                if (blue <= 244) {
                    blue += 10;
                    repaint();
                } else if (blue <= 254) {
                    blue++;
                    repaint();
                }
            }

        }
        if (gameAction == LEFT) {
            if (selectedChannel == 0) {
                // Steps of 10 down while the value is at least 11: 11 becomes 1, then a single
                // step reaches 0; from 10 the step is one.
                if (red >= 11) {
                    red -= 10;
                    repaint();
                } else if (red >= 1) {
                    red--;
                    repaint();
                }
            }
            if (selectedChannel == 1) {
                if (green >= 11) {
                    green -= 10;
                    repaint();
                } else if (green >= 1) {
                    green--;
                    repaint();
                }
            }
            if (selectedChannel == 2) {
                if (blue >= 11) {
                    blue -= 10;
                    repaint();
                } else if (blue >= 1) {
                    blue--;
                    repaint();
                }
            }
        }
    }

    /**
     * Builds or rebuilds command objects for the palette screen.
     */
    public final void rebuildCommands() {
        // Each current command is removed before its field is replaced, since the new objects are
        // distinct and the old ones would stay in the menu; the listener set in the constructor
        // stays in place.
        this.removeCommand(backCommand);
        this.removeCommand(saveCommand);
        this.removeCommand(gamesCommand);
        this.removeCommand(homeSiteCommand);
        this.removeCommand(resetCommand);
        this.removeCommand(rgbInputCommand);
        this.removeCommand(hexInputCommand);
        this.removeCommand(aboutCommand);

        // New objects take their labels from LanguageStrings as it stands now, so a change of
        // language shows on the next menu.
        backCommand = new Command(LanguageStrings.getInstance().texts[8], Command.BACK, 0);
        saveCommand = new Command(LanguageStrings.getInstance().texts[2], Command.OK, 4);
        gamesCommand = new Command(LanguageStrings.getInstance().texts[4], Command.OK, 6);
        aboutCommand = new Command(LanguageStrings.getInstance().texts[6], Command.HELP, 5);
        resetCommand = new Command("Сброс", Command.OK, 3);
        rgbInputCommand = new Command("Ввод RGB", Command.OK, 1);
        hexInputCommand = new Command("Ввод HEX", Command.OK, 2);
        homeSiteCommand = new Command("Palette.example", Command.OK, 7);

        // The order of adding differs from the constructor, but each command keeps the same type
        // and priority.
        this.addCommand(resetCommand);
        this.addCommand(saveCommand);
        this.addCommand(gamesCommand);
        this.addCommand(backCommand);
        this.addCommand(rgbInputCommand);
        this.addCommand(hexInputCommand);
        this.addCommand(aboutCommand);
        this.addCommand(homeSiteCommand);
    }

    /**
     * Pads the given hex string with a leading zero if needed.
     * @param hexString the input hex string
     * @return padded hex string
     */
    private static String padHex(String hexString) {
        // Integer.toHexString of 0..255 gives one or two digits, so only single digits gain a
        // leading "0".
        if (hexString.length() < 2) {
            return "0" + hexString;
        }
        return hexString;
    }

    /**
     * Sets the current colour and repaints the canvas.
     * @param r red
     * @param g green
     * @param b blue
     */
    public final void setColor(int r, int g, int b) {
        // No range check here: each value must be 0..255, because Graphics.setColor(int, int, int)
        // throws IllegalArgumentException on anything else when paint runs.
        red = r;
        green = g;
        blue = b;
        repaint();
    }

    /**
     * Sets the current colour values and repaints the canvas.
     * @param r red
     * @param g green
     * @param b blue
     */
    public final void setColorValues(int r, int g, int b) {
        // Same effect as setColor; RgbInputForm calls this one after it has replaced out-of-range
        // values with 0.
        red = r;
        green = g;
        blue = b;
        repaint();
    }

    /**
     * Sets the current colour using the given hex string.
     * @param hexString hex string in the format RRGGBB
     */
    public final void setHexColor(String hexString) {
        // A string of any other length skips parsing, and the canvas only repaints the unchanged
        // colour.
        if (hexString.length() == 6) {
            try {
                // All three pairs are parsed before any channel is set, so a bad pair, as in
                // "12zz00", leaves the colour unchanged.
                int r = Integer.valueOf(hexString.substring(0, 2), 16);
                int g = Integer.valueOf(hexString.substring(2, 4), 16);
                int b = Integer.valueOf(hexString.substring(4, 6), 16);
                red = r;
                green = g;
                blue = b;
            } catch (Exception ex) {
            }
        }
        // Runs in every case, whether or not the colour changed.
        repaint();
    }
}
