/*
 * ListMenu holds a list of rows and draws it, in one of several modes, on a 320x240 screen, then
 * turns key presses into a chosen id. Callers pick a mode with setTitle (wrapped text lines, mode
 * 1), setItems (String rows, mode 3), or addItem followed by showMenu (MenuItem rows, mode 4).
 * setItems and showMenu run layout, which computes the frame size, tile grid and positions that
 * paint and handleInput read. paint also reads static GameScreen and Game state and advances
 * shared animation counters such as roleX, tickerX and the cursor frame. handleInput moves
 * scrollTop and selectedIndex and returns a chosen id or -1; reset empties the rows and returns to
 * mode 0.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ListMenu {
    /**
     * Supplies the soft key positions and anchors used to draw the header and footer labels.
     */
    public GameScreen host = null;
    /**
     * Mode 0 or 1 draws the title background and 1 adds wrapped lines; 2 draws only the role
     * image; 3 draws String rows; 4 draws MenuItem rows with an animated cursor. Only the setters
     * and reset change it.
     */
    private byte mode = 0;
    /**
     * Element type depends on mode: MenuItem in mode 4, String in mode 3, and whatever
     * TextRenderer.wrap returns in mode 1. setItems stores the caller's vector itself, so reset's
     * removeAllElements empties that same vector.
     */
    private Vector items = null;
    /**
     * Copy of items.size() taken by layout; items added later are not counted until showMenu runs
     * layout again.
     */
    private int itemCount = 0;
    /**
     * Cursor row relative to scrollTop, kept in 0..visibleCount-1, so the highlighted item is
     * scrollTop + selectedIndex.
     */
    public int selectedIndex = 0;
    /**
     * Index of the first drawn row, kept in 0..itemCount - visibleCount by handleInput.
     */
    private int scrollTop = 0;
    private int visibleCount = 0;
    /**
     * Drawn at the left soft key; its id is returned by the select keys when no row id applies.
     */
    private MenuItem header = null;
    /**
     * Drawn at the right soft key; its id is returned by key code 131072.
     */
    private MenuItem footer = null;
    /**
     * menuWidth and menuHeight are the padded frame size; columns and rows count the tiles that
     * cover the content; all of these go to Game.drawFrame.
     */
    private int menuWidth = 0;
    private int menuHeight = 0;
    private int columns = 0;
    private int rows = 0;
    private int originX = 0;
    private int originY = 0;
    private int arrowX = 0;
    private int topArrowY = 0;
    private int bottomArrowY = 0;
    private int textX = 0;
    private int firstItemY = 0;
    private int menuX = 0;
    private int menuY = 0;

    public ListMenu(GameScreen host) {
        this.host = host;
        this.items = new Vector<MenuItem>();
    }

    public final void setModeFlag(int value) {
        this.mode = 2;
    }

    /**
     * Wraps the title to 310 pixels with Game.font and does not run layout, so itemCount and
     * visibleCount keep their earlier values; mode 1 draws every wrapped line.
     */
    public final void setTitle(String title) {
        this.items = TextRenderer.wrap(title, Game.font, 310);
        this.mode = 1;
    }

    /**
     * Call after the addItem calls, since layout measures the widths and count of the items
     * present now.
     */
    public final void showMenu() {
        this.mode = 4;
        this.layout();
    }

    public final void addItem(MenuItem item) {
        this.items.addElement(item);
    }

    /**
     * Widest item text in pixels, measured with TextMetrics; returns 0 for an empty list.
     */
    private int maxItemWidth() {
        int max = 0;
        int i = 0;
        int size = this.items.size();
        for (int width = 0; i < size; i++) {
            String text = ((MenuItem) this.items.elementAt(i)).text;
            width = TextMetrics.stringWidth(text);
            if (width > max) {
                max = width;
            }
        }
        return max;
    }

    /**
     * visibleCount is capped at GameScreen.rowsPerPage. Each row is GameScreen.itemHeight tall.
     * Mode 4 fits the widest item plus 8 pixels, and other modes use Game.textWidth.
     */
    private void layout() {
        this.itemCount = this.items.size();
        if (this.itemCount < GameScreen.rowsPerPage) {
            this.visibleCount = this.itemCount;
        } else {
            this.visibleCount = GameScreen.rowsPerPage;
        }
        int contentWidth = 0;
        int contentHeight = 0;
        if (this.mode == 4) {
            contentWidth = this.maxItemWidth() + 8;
        } else {
            contentWidth = Game.textWidth;
        }
        contentHeight = this.visibleCount * GameScreen.itemHeight;
        // Padding is doubled because it is applied on both sides of the content.
        int verticalPadding = Game.paddingY << 1;
        int horizontalPadding = Game.paddingX << 1;
        this.menuHeight = contentHeight + verticalPadding;
        this.menuWidth = contentWidth + horizontalPadding;
        // the frame is built from whole tiles, so round up
        int rem = Text.remainder(contentHeight, Game.tileSize);
        int div = Text.quotient(contentHeight, Game.tileSize);
        // rows is the quotient, plus one when there is a remainder; e.g. a quotient of 4 with
        // remainder 6 gives 5 rows.
        this.rows = rem == 0 ? div : div + 1;
        rem = Text.remainder(contentWidth, Game.tileSize);
        div = Text.quotient(contentWidth, Game.tileSize);
        this.columns = rem == 0 ? div : div + 1;
        // Centres the frame across the 320-pixel width; a menuWidth of 200 gives menuX 60.
        this.menuX = (320 - this.menuWidth) / 2;
        // Centres the frame vertically inside the list area that starts below the panel, shifted
        // down 4 pixels.
        this.menuY = GameScreen.panelHeight + (4 + (GameScreen.listHeight - this.menuHeight) / 2);
        // The tile grid is rounded up, so it can be wider than the frame and originX can lie left
        // of menuX; a grid 8 pixels wider than the frame starts 4 pixels left of menuX.
        this.originX = this.menuX + (this.menuWidth - this.columns * Game.tileSize) / 2;
        this.originY = this.menuY + (this.menuHeight - this.rows * Game.tileSize) / 2;
        // Text and arrows share x 160, the screen's centre; paint draws rows with anchor 17 so
        // each one is centred on it.
        this.textX = 160;
        this.arrowX = 160;
        this.topArrowY = this.menuY + Game.paddingY;
        // The bottom arrow sits just below the last visible row, one contentHeight under the top
        // arrow.
        this.bottomArrowY = this.menuY + contentHeight + Game.paddingY;
        this.firstItemY = this.menuY + Game.paddingY;
    }

    /**
     * Elements must be Strings, since paint casts each mode 3 row to String.
     */
    public final void setItems(Vector vector) {
        this.mode = 3;
        this.items = vector;
        this.layout();
    }

    public final void setHeader(MenuItem item) {
        // A null argument is ignored; only reset clears the header.
        if (item != null) {
            this.header = item;
        }
    }

    public final void setFooter(MenuItem item) {
        if (item != null) {
            this.footer = item;
        }
    }

    /**
     * index is absolute in items, not relative to scrollTop, and the element must be a MenuItem.
     */
    public final void setItemText(String text, int index) {
        ((MenuItem) this.items.elementAt(index)).setText(text);
    }

    public final void paint(Graphics g) {
        String listText;
        // Vertical position that centres a cell of cellHeight in the 240-pixel height; mode 1 text
        // is centred on it.
        int y = (240 - GameScreen.cellHeight) >> 1;
        try {
            boolean drawTitleBackground = this.mode == 1 || this.mode == 0;
            boolean drawItems = this.mode == 2 || this.mode == 3 || this.mode == 4;
            boolean drawScrollArrows = this.mode == 3 || this.mode == 4;
            boolean drawItemText = this.mode == 4;
            // With a dialog open no background is drawn, but rows, frame and soft key labels below
            // still are.
            if (Game.dialogOpen) {
                GraphicsHelper.resetClip(g);
            } else if (drawTitleBackground) {
                GraphicsHelper.fillRectColor(g, 0, 0, 0, 320, 240);
                if (GameScreen.screenId == 0) {
                    // Draws 320 / width + 1 copies so a partial last copy covers the right edge; a
                    // 100-pixel image is drawn at x 0, 100, 200 and 300.
                    for (int i = 0; i <= 320 / GameScreen.soundImage.getWidth(); i++) {
                        g.drawImage(GameScreen.soundImage, i * GameScreen.soundImage.getWidth(), y, 3);
                    }
                    GameScreen.drawBanner(g, GameScreen.buttonImage, "", "");
                }
            } else if (drawItems) {
                g.drawImage(GameScreen.backImage, 160, 120, 3);
                if (mode == 2) {
                    g.drawImage(GameScreen.roleImage, GameScreen.roleX, 240 - GameScreen.roleImage.getHeight() + 5, 0);
                } else {
                    g.drawImage(GameScreen.roleImage, GameScreen.roleX, 240 - GameScreen.roleImage.getHeight() + 5, 0);
                    Game.drawStatus(g);
                }
                // The role image slides right 10 pixels per paint until it reaches the centred x,
                // then is set to exactly that x; a value that passes the target is pulled back to
                // it on the next paint.
                if (GameScreen.roleX < (320 - GameScreen.roleImage.getWidth()) / 2) {
                    GameScreen.roleX += 10;
                } else {
                    GameScreen.roleX = (320 - GameScreen.roleImage.getWidth()) / 2;
                }
                // Screen 102 paints black over the role image and status drawn above, then shows
                // the current frame image with its caption wrapped below, and turns off the list
                // frame.
                if (GameScreen.screenId == 102) {
                    drawScrollArrows = false;
                    GraphicsHelper.fillRectColor(g, 0, 0, 0, 320, 240);
                    GraphicsHelper.fillRectColor(g, 0x555555, 0, 0, 320, 50);
                    GraphicsHelper.fillRectColor(g, 0x555555, 0, 190, 320, 50);
                    g.drawImage(GameScreen.frames[GameScreen.frameIndex], (320 - GameScreen.frames[GameScreen.frameIndex].getWidth()) >> 1, 25, 0);
                    listText = Game.getString(StageIds.frameCaption + GameScreen.frameIndex);
                    Vector wrappedText = TextRenderer.wrap(listText, Game.font, Game.textWidth);
                    TextRenderer.drawLines(g, wrappedText, Game.font, 320 / 2, 215, 33, 0xFFFFFF);
                } else if (GameScreen.screenId == 6 || GameScreen.screenId == 8 || GameScreen.screenId == 25) {
                } else if (GameScreen.screenId == 105) {
                    TextRenderer.fillBar(g, 0, 10, 320, Game.lineHeight * 2, 0x40001);
                    // The clip keeps the ticker inside the bar, one lineHeight in from each side.
                    g.setClip(Game.lineHeight, 10, 320 - Game.lineHeight * 2, Game.lineHeight * 2);
                    g.setColor(0xFFFFFF);
                    g.drawString(Game.getString(StageIds.firstTicker), GameScreen.tickerX, 10 + Game.lineHeight / 2, 0);
                    // The ticker moves 5 pixels left each paint. Once its end passes lineHeight,
                    // it restarts at 320 - 2 * lineHeight.
                    if (GameScreen.tickerX > -TextMetrics.stringWidth(Game.getString(StageIds.firstTicker)) + Game.lineHeight) {
                        GameScreen.tickerX -= 5;
                    } else {
                        GameScreen.tickerX = 320 - Game.lineHeight * 2;
                    }
                    // Restores the full clip so the rows, frame and labels drawn later are not
                    // cut.
                    g.setClip(0, 0, 320, 240);
                } else if (GameScreen.screenId == 106) {
                    TextRenderer.fillBar(g, 0, 10, 320, Game.lineHeight * 2, 0x40001);
                    g.setClip(Game.lineHeight, 10, 320 - Game.lineHeight * 2, Game.lineHeight * 2);
                    g.setColor(0xFFFFFF);
                    g.drawString(Game.getString(StageIds.secondTicker), GameScreen.tickerX, 10 + Game.lineHeight / 2, 0);
                    if (GameScreen.tickerX > -TextMetrics.stringWidth(Game.getString(StageIds.secondTicker)) + Game.lineHeight) {
                        GameScreen.tickerX -= 5;
                    } else {
                        GameScreen.tickerX = 320 - Game.lineHeight * 2;
                    }
                    g.setClip(0, 0, 320, 240);
                } else if (GameScreen.screenId == 107) {
                    TextRenderer.fillBar(g, 0, 10, 320, Game.lineHeight * 2, 0x40001);
                    g.setClip(Game.lineHeight, 10, 320 - Game.lineHeight * 2, Game.lineHeight * 2);
                    g.setColor(0xFFFFFF);
                    g.drawString(Game.getString(StageIds.thirdTicker), GameScreen.tickerX, 10 + Game.lineHeight / 2, 0);
                    if (GameScreen.tickerX > -TextMetrics.stringWidth(Game.getString(StageIds.thirdTicker)) + Game.lineHeight) {
                        GameScreen.tickerX -= 5;
                    } else {
                        GameScreen.tickerX = 320 - Game.lineHeight * 2;
                    }
                    g.setClip(0, 0, 320, 240);
                } else if (GameScreen.screenId == 108) {
                    TextRenderer.fillBar(g, 0, 10, 320, Game.lineHeight * 2, 0x40001);
                    g.setClip(Game.lineHeight, 10, 320 - Game.lineHeight * 2, Game.lineHeight * 3);
                    g.setColor(0xFFFFFF);
                    g.drawString(Game.getString(StageIds.fourthTicker), GameScreen.tickerX, 10 + Game.lineHeight / 2, 0);
                    if (GameScreen.tickerX > -TextMetrics.stringWidth(Game.getString(StageIds.fourthTicker)) + Game.lineHeight) {
                        GameScreen.tickerX -= 5;
                    } else {
                        GameScreen.tickerX = 320 - Game.lineHeight * 2;
                    }
                    g.setClip(0, 0, 320, 240);
                }
            }
            if (this.mode == 1) {
                TextRenderer.drawLines(g, this.items, Game.font, 160, y, 3, 0xFFFFFF);
            } else if (this.mode == 3 || this.mode == 4) {
                // Only visibleCount rows are drawn from scrollTop, so scrollTop + i stays below
                // itemCount while scrollTop is in its range.
                for (int i = 0; i < this.visibleCount; i++) {
                    if (this.mode == 4) {
                        listText = ((MenuItem) this.items.elementAt(this.scrollTop + i)).text;
                    } else {
                        listText = (String) this.items.elementAt(this.scrollTop + i);
                    }
                    int itemY = this.firstItemY + GameScreen.itemHeight * i;
                    if (drawItemText && this.selectedIndex == i) {
                        // The cursor sprite is centred on x 160 and raised from the row; with
                        // lineHeight 16 it is drawn at itemY - 6.
                        GameScreen.drawSprite(GameScreen.optionSprite, g, GameScreen.cursorFrame, 160, itemY - 1 - (26 - Game.lineHeight) / 2);
                        // The cursor frame advances on every third tick and wraps to 0 after the
                        // last sprite frame; cursorTicks counts 0 to 100 and then restarts at 0.
                        if (GameScreen.cursorTicks % 3 == 0) {
                            if (GameScreen.cursorFrame < GameScreen.optionSprite.getFrameCount() - 1) {
                                GameScreen.cursorFrame++;
                            } else {
                                GameScreen.cursorFrame = 0;
                            }
                        }
                        if (GameScreen.cursorTicks < 100) {
                            GameScreen.cursorTicks++;
                        } else {
                            GameScreen.cursorTicks = 0;
                        }
                    }
                    TextRenderer.drawText(g, listText, Game.font, this.textX, itemY, 17, 0xFFFFFF);
                }
            }
            if (drawScrollArrows) {
                // Arrows show only when rows are hidden; with 10 items, 5 visible and scrollTop 3,
                // both are on.
                boolean showUp = this.scrollTop > 0;
                boolean showDown = this.scrollTop + this.visibleCount < this.itemCount;
                Game.drawFrame(g, this.columns, this.rows, this.menuX, this.menuY, this.originX, this.originY, this.menuWidth, this.menuHeight, showUp, showDown, this.arrowX, this.topArrowY, this.bottomArrowY);
            }
            // Resets the clip so the labels on the bottom edge are not cut by a narrower clip set
            // earlier.
            GraphicsHelper.resetClip(g);
            if (this.header != null) {
                // Anchor bit 0x20 is BOTTOM in MIDP Graphics, so the label sits on the bottom edge
                // at y 240.
                TextRenderer.drawText(g, this.header.text, Game.font, this.host.softKeys.leftX, 240, this.host.softKeys.leftAnchor | 0x20, 0xFFFFFF);
            }
            if (this.footer != null) {
                TextRenderer.drawText(g, this.footer.text, Game.font, this.host.softKeys.rightX, 240, this.host.softKeys.rightAnchor | 0x20, 0xFFFFFF);
            }
            GraphicsHelper.resetClip(g);
        } catch (Exception exception) {
            // Any drawing exception is printed and the rest of the frame is skipped.
            exception.printStackTrace();
        }
    }

    /**
     * Returns -1 unless a select or soft key was pressed. In mode 4 the cursor moves to the middle
     * row, then the list scrolls, then the cursor moves again at the far end: with 10 items and 5
     * visible, down moves the cursor 0 to 2, scrollTop 1 to 5, then the cursor to 4, selecting
     * item 9. Mode 4 calls Input.clear after each step; the other modes only scroll.
     */
    public final int handleInput() {
        int selection = -1;
        try {
            int align = this.visibleCount >> 1;
            int scrollRange = this.itemCount - this.visibleCount;
            if (Input.isHeld(1)) {
                if (this.mode == 4) {
                    // All items fit, so up only moves the cursor.
                    if (scrollRange == 0) {
                        if (this.selectedIndex > 0) {
                            this.selectedIndex--;
                        }
                    } else if (this.scrollTop == scrollRange) {
                        if (this.selectedIndex > align) {
                            if (this.selectedIndex > 0) {
                                this.selectedIndex--;
                            }
                        } else if (this.selectedIndex == align && this.scrollTop > 0) {
                            this.scrollTop--;
                        }
                    } else if (this.scrollTop == 0) {
                        if (this.selectedIndex > 0) {
                            this.selectedIndex--;
                        }
                    } else if (this.scrollTop > 0) {
                        this.scrollTop--;
                    }
                    Input.clear();
                } else if (this.scrollTop > 0) {
                    this.scrollTop--;
                }
            } else if (Input.isHeld(2)) {
                if (this.mode == 4) {
                    // When everything fits, scrollRange is 0 and this branch moves the cursor down
                    // to the last row.
                    if (this.scrollTop == scrollRange) {
                        if (this.selectedIndex < this.visibleCount - 1) {
                            this.selectedIndex++;
                        }
                    } else if (this.scrollTop == 0) {
                        if (this.selectedIndex < align) {
                            this.selectedIndex++;
                        } else if (this.selectedIndex == align) {
                            this.scrollTop++;
                        }
                    } else if (this.scrollTop < scrollRange) {
                        this.scrollTop++;
                    }
                    Input.clear();
                } else if (this.scrollTop < scrollRange) {
                    this.scrollTop++;
                }
            } else if (Input.isPressed(4) || Input.isPressed(8)) {
                // left and right do nothing in a list
            } else if (Input.isPressed(262144)) {
                if (this.mode == 4) {
                    // Returns the highlighted item's id; an id of -1 falls back to the header's
                    // id. Key codes 262144 and 65536 are handled the same way.
                    if ((selection = ((MenuItem) this.items.elementAt(this.scrollTop + this.selectedIndex)).id) == -1) {
                        selection = this.header.id;
                    }
                } else if (this.header != null) {
                    selection = this.header.id;
                } else {
                    selection = -1;
                }
                Input.clear();
            } else if (Input.isPressed(65536)) {
                if (this.mode == 4) {
                    if ((selection = ((MenuItem) this.items.elementAt(this.scrollTop + this.selectedIndex)).id) == -1) {
                        selection = this.header.id;
                    }
                } else if (this.header != null) {
                    selection = this.header.id;
                } else {
                    selection = -1;
                }
                Input.clear();
            } else if (Input.isPressed(131072)) {
                if (this.footer != null) {
                    selection = this.footer.id;
                } else {
                    selection = -1;
                }
                Input.clear();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any exception counts as no choice.
            selection = -1;
        }
        return selection;
    }

    private void clearHeader() {
        this.header = null;
    }

    private void clearFooter() {
        this.footer = null;
    }

    /**
     * Leaves the layout fields and itemCount as they were; the next setItems or showMenu
     * recomputes them.
     */
    public final void reset() {
        try {
            this.selectedIndex = 0;
            this.scrollTop = 0;
            if (this.items != null) {
                this.items.removeAllElements();
            }
            this.mode = 0;
            this.clearHeader();
            this.clearFooter();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
