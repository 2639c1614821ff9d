/*
 * Shows the start menu: four text rows with a blue bar behind the selected one, and a strip of
 * font-sprite glyphs near the bottom edge. UP and DOWN move selectedRow within 0..maxRow, and FIRE
 * acts on that row. The soft commands reach the same targets, plus language choice and exit, and
 * every screen change goes through jcolorMidlet.showScreen. Labels come from
 * LanguageStrings.texts, which the constructor already reads, and refresh relabels the commands
 * after a language change.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MainCanvas extends Canvas implements CommandListener {

    //=======================================================
    private Command selectionCommand; // Комманда - Выбор цвета
    /**
     * refresh removes and recreates the exit, games, language and site commands; selectionCommand
     * is created once and never replaced.
     */
    private Command exitCommand;      // Комманда - Выход  :-)
    private Command gamesCommand;     // Комманда - Сайт с играми
    private Command siteCommand;      // Комманда - Сайт проги
    private Command languageCommand; 
    //=======================================================
    private static int screenWidth;     // Ширина экрана телефона
    private static int screenHeight;    // Высота экрана телефона
    //=======================================================
    private int lineHeight;           // высота строки
    /**
     * Reset to 0 at the start of paint and stepped after each row, so a row's text y is lineHeight
     * * rowIndex + 2.
     */
    private int rowIndex = 0;         // номер строки для рисования
    private int selectedRow = 0;      // текущая(выбранная строка)
    private int gameAction = 0;       // ид действия с клавишей
    private Font font;
    private Image spriteImage;
    private Sprite sprite;
    private int spriteOffset = 0;     // отступ спрайта
    /**
     * Matches the four selectable rows 0..3 that paint draws and the FIRE switch handles; adding a
     * row means raising it too.
     */
    private int maxRow = 3;           // индекс последнего пункта меню

    private static MainCanvas instance;
    //=======================================================
    private int siteTextWidth; // длина текста с url
    private int gamesTextWidth = 0; // длина текста ссылки на игры
    //=======================================================

    public static MainCanvas getInstance() {
        if (instance == null)
            instance = new MainCanvas();

        return instance;
    }//getInstance()-----------------------------------------

    public MainCanvas() {      // конструктор :-)
        instance = this;

        setTitle("MobiColor");
        try {
            // paint uses sprite with no null check, so the glyph strip depends on this image
            // loading.
            spriteImage = Image.createImage("/fonts.png");
            // Slices the image into 8 x 9 frames numbered row by row from the top left; paint
            // picks glyphs by these frame numbers.
            sprite = new Sprite(spriteImage, 8, 9);
        } catch (Exception e) {
            System.out.println("Ошибка" + e);
        }

        font = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM );

        lineHeight = font.getHeight();     // лучше тут один раз высоту получить
        siteTextWidth = font.stringWidth(" Palette.example");
        // Measured with the language active at construction; refresh() measures it again after
        // a language change.
        gamesTextWidth = font.stringWidth(LanguageStrings.getInstance().texts[4]);

        // Обычный (не полноэкранный) режим
        setFullScreenMode(false);

        screenWidth = this.getWidth();
        screenHeight = this.getHeight();

        exitCommand = new Command(LanguageStrings.getInstance().texts[5],  Command.EXIT, 0);
        // Its label is a fixed literal rather than a texts entry, and refresh leaves it in place,
        // so it keeps this label after a language change.
        selectionCommand = new Command("Выбор", Command.SCREEN, 0);
        gamesCommand = new Command(LanguageStrings.getInstance().texts[4], Command.SCREEN, 2);
        siteCommand = new Command("Palette.example", Command.SCREEN, 3);
        // add language selector
		languageCommand = new Command(LanguageStrings.getInstance().texts[7], Command.SCREEN, 1);


        // добавляем всу гадость
        this.addCommand( selectionCommand );
        // The priorities given above are hints, where a lower number means more important; the
        // device decides the final menu layout.
        this.addCommand( languageCommand);
        this.addCommand( gamesCommand );
        this.addCommand( siteCommand );
        this.addCommand( exitCommand );

        this.setCommandListener(this);

    }//MainCanvas()-----------------------------------------

    /**
     * Each branch compares by reference, so only the Command objects currently held in the fields
     * match; refresh() replaces them with new instances.
     */
    public final void commandAction(Command command, Displayable displayable) {  // обработка нажатий на комманды

        if (command == exitCommand) {
            jcolorMidlet.getInstance().exit();
        } else if (command == selectionCommand) { // выбор цвета
            jcolorMidlet.getInstance().showScreen(SelectionForm.getInstance());
        } else if(command == languageCommand) {
			jcolorMidlet.getInstance().showScreen(LanguageCanvas.getInstance());
	    } else if (command == gamesCommand) {     // переход на другие игры

            try {
                // platformRequest throws ConnectionNotFoundException, an IOException, when the URL
                // cannot be handled; it is swallowed, so the menu stays as it was.
                jcolorMidlet.getInstance().platformRequest("http://games.example");
            } catch (IOException e) {
            }

        } else if (command == siteCommand) {     // переход на свой сайт

            try {
                jcolorMidlet.getInstance().platformRequest("http://palette.example");
            } catch (IOException e) {
            }

        }

    }//commandAction()-------------------------------------------

    /**
     * Redraws everything on each call from current state, fetching texts each time, so a language
     * change appears on the next repaint.
     */
    protected final void paint(Graphics graphics)     // рисовалка
    {

        rowIndex = 0;                            // перенрисовываем...
        graphics.setFont(font);                  // шрифтик колхозный
        // 16777215 is 0xFFFFFF, white; 153 is 0x000099, the blue also used for the link rows.
        graphics.setColor(16777215);
        graphics.fillRect(0,0,screenWidth, screenHeight);


        // хай лайт
        graphics.setColor(153);
        // With lineHeight 16 and selectedRow 2 the bar spans y 32 to 50, which covers row 2's text
        // drawn at y 34.
        graphics.fillRect(0, lineHeight * selectedRow, screenWidth,  lineHeight + 2);

        // Заголовок, выделяется на основе текущего
        if(this.rowIndex == this.selectedRow)
            graphics.setColor(16777215);   // Белое на синем
        else
            graphics.setColor(0);          // Черное на белом

        graphics.drawString(LanguageStrings.getInstance().texts[0],2,lineHeight * this.rowIndex + 2,Graphics.TOP | Graphics.LEFT);
        this.rowIndex++;



        if(this.rowIndex == this.selectedRow)
            graphics.setColor(16777215);   // Белое на синем
        else
            graphics.setColor(0);          // Черное на белом

        graphics.drawString(LanguageStrings.getInstance().texts[1],2,lineHeight * this.rowIndex + 2,Graphics.TOP | Graphics.LEFT);
        this.rowIndex++;

        if(this.rowIndex == this.selectedRow)
            graphics.setColor(16777215);   // Белое на синем
        else
            graphics.setColor(0x0000099);          // Синее на белом

        graphics.drawString(LanguageStrings.getInstance().texts[4],2,lineHeight * this.rowIndex + 2,Graphics.TOP | Graphics.LEFT);
        // The underline sits at y = lineHeight * (rowIndex + 1), the top of the next row, from x 2
        // to gamesTextWidth.
        graphics.drawLine (2, (lineHeight * this.rowIndex) + lineHeight, gamesTextWidth, (lineHeight * this.rowIndex) + lineHeight);
        this.rowIndex++;

        if(this.rowIndex == this.selectedRow)
            graphics.setColor(16777215);   // Белое на синем
        else
            graphics.setColor(0x0000099);          // Синее на белом

        graphics.drawString("Palette.example",2,lineHeight * this.rowIndex  + 2,Graphics.TOP | Graphics.LEFT);
        graphics.drawLine (2, (lineHeight * this.rowIndex) + lineHeight, siteTextWidth, (lineHeight * this.rowIndex) + lineHeight);

        this.rowIndex++;

        if(this.rowIndex == this.selectedRow)
            graphics.setColor(16777215);   // Белое на синем
        else
            graphics.setColor(0);          // Черное на белом

        // Restarts at 0 on each paint so glyph positions do not drift across repaints.
        this.spriteOffset = 0;
        this.sprite.setFrame(12);
        // With the default reference pixel at the frame's top left, each glyph's top is 12 px
        // above the bottom edge and its left is (screenWidth - 111) / 2 plus spriteOffset. A width
        // of 176 puts the first glyph at 32 and the second at 40. Steps are 8 px, except 5 px
        // after the fourth and tenth glyphs.
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2), this.screenHeight - 12);
        this.sprite.paint(graphics);
        this.spriteOffset += 8;

        this.sprite.setFrame(14);
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2) + this.spriteOffset, this.screenHeight - 12);
        this.sprite.paint(graphics);
        this.spriteOffset += 8;

        this.sprite.setFrame(1);
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2) + this.spriteOffset, this.screenHeight - 12);
        this.sprite.paint(graphics);
        this.spriteOffset += 8;

        this.sprite.setFrame(8);
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2) + this.spriteOffset, this.screenHeight - 12);
        this.sprite.paint(graphics);
        this.spriteOffset += 5;

        this.sprite.setFrame(2);
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2) + this.spriteOffset, this.screenHeight - 12);
        this.sprite.paint(graphics);
        this.spriteOffset += 8;

        this.sprite.setFrame(14);
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2) + this.spriteOffset, this.screenHeight - 12);
        this.sprite.paint(graphics);
        this.spriteOffset += 8;

        this.sprite.setFrame(11);
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2) + this.spriteOffset, this.screenHeight - 12);
        this.sprite.paint(graphics);
        this.spriteOffset += 8;

        this.sprite.setFrame(14);
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2) + this.spriteOffset, this.screenHeight - 12);
        this.sprite.paint(graphics);
        this.spriteOffset += 8;

        this.sprite.setFrame(17);
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2) + this.spriteOffset, this.screenHeight - 12);
        this.sprite.paint(graphics);
        this.spriteOffset += 8;

        this.sprite.setFrame(26);
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2) + this.spriteOffset, this.screenHeight - 12);
        this.sprite.paint(graphics);
        this.spriteOffset += 5;

        this.sprite.setFrame(12);
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2) + this.spriteOffset, this.screenHeight - 12);
        this.sprite.paint(graphics);
        this.spriteOffset += 8;

        this.sprite.setFrame(14);
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2) + this.spriteOffset, this.screenHeight - 12);
        this.sprite.paint(graphics);
        this.spriteOffset += 8;

        this.sprite.setFrame(1);
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2) + this.spriteOffset, this.screenHeight - 12);
        this.sprite.paint(graphics);
        this.spriteOffset += 8;

        this.sprite.setFrame(8);
        this.sprite.setRefPixelPosition(((this.screenWidth - 111) / 2) + this.spriteOffset, this.screenHeight - 12);
        this.sprite.paint(graphics);

    }//paint()----------------------------------------------------------

    protected final void keyPressed(int keyCode) {

        // Keys with no game action give 0 and match no branch below.
        gameAction = getGameAction(keyCode);     // получили ид. Для упрощения процесса...


        // обработка нажатий вверх и вниз по пунктам меню
        if(gameAction == UP)
        {
            // Stops at 0 and at maxRow, and repaints only when the row actually changes.
            if(selectedRow > 0)
            {
                selectedRow--;
                repaint();
            }
        }

        if(gameAction == DOWN)
        {
            if(selectedRow < maxRow)
            {
                selectedRow++;
                repaint();
            }
        }

        if(gameAction == FIRE)
        {


            switch( this.selectedRow )
            {
                case 0:

                            ColorCanvas.getInstance().previousScreen = this; // ссылка на предыдущий экран
                            jcolorMidlet.getInstance().showScreen( ColorCanvas.getInstance()  );

                            break;

                case 1: // Список сохраненных цветов
					    
						 jcolorMidlet.getInstance().showScreen(RecordListScreen.getInstance());

                         break;

                // Rows 2 and 3 open the same URLs as gamesCommand and siteCommand.
                case 2: try {
                            jcolorMidlet.getInstance().platformRequest("http://games.example");
                          }
                          catch (IOException e) { }
                          break;

                // There is no break here; control falls into default, which only breaks, so the
                // result is the same.
                case 3: try {
                            jcolorMidlet.getInstance().platformRequest("http://palette.example");
                          }
                          catch (IOException e) { }

                default: // нифига
                break;

            } // switch

        } // if

    }// keyPressed)_)_)_)))))))=====================================


     /**
      * Call after LanguageStrings.setLanguage. It swaps the four language-dependent commands for
      * new ones built from the current texts. It does not repaint, since paint already reads texts
      * on every call.
      */
     public final void refresh()     // перестраиваем команды, после смены языка
     {
         this.removeCommand( exitCommand );
         this.removeCommand( gamesCommand );
         this.removeCommand( languageCommand );
         this.removeCommand( siteCommand );

         exitCommand = new Command(LanguageStrings.getInstance().texts[5],  Command.EXIT, 0);
         gamesCommand = new Command( LanguageStrings.getInstance().texts[4], Command.SCREEN, 2 );
         languageCommand = new Command(LanguageStrings.getInstance().texts[7], Command.SCREEN, 1);
         siteCommand = new Command("Palette.example", Command.SCREEN, 3);
         gamesTextWidth = font.stringWidth(LanguageStrings.getInstance().texts[4]);

         this.addCommand( languageCommand );
         this.addCommand( siteCommand );
         this.addCommand( gamesCommand );
         this.addCommand( exitCommand );
         
     }// refresh()---------------------------------------------------



}//MainCanvas::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
