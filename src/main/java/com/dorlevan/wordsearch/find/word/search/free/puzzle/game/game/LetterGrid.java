/*
 * Draws a square board of letters and turns one touch gesture into a straight-line selection of
 * cells. setPuzzle supplies the letters and the live Word list. onDraw fills found words, hint
 * cells and the current selection, then paints the letters on top. onTouchEvent anchors the
 * selection at the ACTION_DOWN cell and recomputes direction and length on every move, playing a
 * rising sound as it grows. On ACTION_UP it clears the selection and hands both end cells to the
 * SelectionListener. stepX and stepY turn a Direction into unit grid steps and are shared with
 * tests that walk word cells.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;

import java.util.List;

/**
 * Square grid of letters. Found words and hinted first cells are marked; a drag selects a
 * straight line of cells from the touched cell and reports its two ends when the finger lifts.
 */
public class LetterGrid extends View {

    /**
     * Called once per finished drag with the grid coordinates of the first and last selected
     * cells; both ends are the same cell when the finger never leaves the start cell.
     */
    public interface SelectionListener {
        void onSelected(int startX, int startY, int endX, int endY);
    }

    /**
     * Indexed by the steps beyond the start cell minus one, capped at the last entry, so
     * selections of ten or more cells all play the final sound.
     */
    private static final int[] GROW_SOUNDS = {R.raw.s_1, R.raw.s_2, R.raw.s_3, R.raw.s_4,
        R.raw.s_5, R.raw.s_6, R.raw.s_7, R.raw.s_8, R.raw.s_9};

    /**
     * Row-major: the first index is y and the second is x. Only letters.length is used for both
     * axes, so the grid must be square.
     */
    private char[][] letters;
    private List<Word> words;
    private SelectionListener listener;

    // current selection; selLength 0 means none
    private int startX, startY, selLength;
    /**
     * Meaningful only while selLength is above 0; onDraw walks this direction from startX, startY
     * for selLength cells.
     */
    private Direction selDirection = Direction.EAST;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foundPaint = new Paint();
    private final Paint hintPaint = new Paint();
    private final Paint selectPaint = new Paint();

    public LetterGrid(Context context) {
        this(context, null);
    }

    public LetterGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        foundPaint.setColor(ContextCompat.getColor(context, R.color.cell_found));
        hintPaint.setColor(ContextCompat.getColor(context, R.color.cell_hint));
        selectPaint.setColor(ContextCompat.getColor(context, R.color.cell_selected));
    }

    /** Column step of a direction (Direction degrees are in screen orientation, y down). */
    public static int stepX(Direction d) {
        // Rounding keeps the step an integer: for 0 degrees cos gives 1 and sin gives 0, one
        // column to the right.
        return (int) Math.round(Math.cos(Math.toRadians(d.getDegrees())));
    }

    /** Row step of a direction. */
    public static int stepY(Direction d) {
        // For 90 degrees sin gives 1, which with y growing downward means one row lower on screen.
        return (int) Math.round(Math.sin(Math.toRadians(d.getDegrees())));
    }

    /** letters[y][x]; the words are read for marking at each draw. */
    public void setPuzzle(char[][] letters, List<Word> words) {
        this.letters = letters;
        this.words = words;
        // Any half-made selection from the previous puzzle is dropped so it is not drawn over the
        // new letters.
        selLength = 0;
        invalidate();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setLetterColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public int getSize() {
        return letters == null ? 0 : letters.length;
    }

    public char getLetter(int x, int y) {
        // No bounds check: callers must pass 0 ≤ x, y < getSize(), and setPuzzle must already have
        // run.
        return letters[y][x];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always square. The width is used unless the height is constrained, in which
        // case the smaller side wins.
        int side = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
            side = Math.min(side, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(side, side);
    }

    private float cellSize() {
        // Valid only after setPuzzle with a non-empty grid. It divides the width alone, relying on
        // onMeasure having made width and height equal.
        return getWidth() / (float) letters.length;
    }

    private void fillCell(Canvas canvas, int x, int y, Paint paint) {
        float cell = cellSize();
        canvas.drawRect(x * cell, y * cell, (x + 1) * cell, (y + 1) * cell, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null)
            return;
        // words must be non-null whenever letters is, since it is iterated without a check.
        for (Word w : words) {
            // A revealed word fills text-length cells from its start along its direction; a hinted
            // but unrevealed word fills only its first cell.
            if (w.isRevealed()) {
                for (int i = 0; i < w.getText().length(); i++)
                    fillCell(canvas, w.getX() + stepX(w.getDirection()) * i, w.getY() + stepY(w.getDirection()) * i, foundPaint);
            }
            else if (w.isHinted()) {
                fillCell(canvas, w.getX(), w.getY(), hintPaint);
            }
        }
        // The selection is painted after the found and hint cells so it covers them, and the
        // letters come last so no fill hides them.
        for (int i = 0; i < selLength; i++)
            fillCell(canvas, startX + stepX(selDirection) * i, startY + stepY(selDirection) * i, selectPaint);

        float cell = cellSize();
        textPaint.setTextSize(cell * 0.6f);
        // Centres the text vertically: ascent is negative and descent positive, so subtracting
        // half their sum moves the baseline below the cell centre. With cell 100, ascent -50 and
        // descent 12, baseline is 50 + 19 = 69.
        float baseline = cell / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
        for (int y = 0; y < letters.length; y++)
            for (int x = 0; x < letters.length; x++)
                canvas.drawText(String.valueOf(letters[y][x]), (x + 0.5f) * cell, y * cell + baseline, textPaint);
    }

    private boolean inside(int x, int y) {
        return x >= 0 && y >= 0 && x < letters.length && y < letters.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when the grid is disabled or has no puzzle leaves the whole gesture
        // unhandled by this view.
        if (letters == null || !isEnabled())
            return false;
        float cell = cellSize();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The touched cell is clamped into the grid, so a touch on the very edge still
                // starts on a valid cell.
                startX = Math.min(letters.length - 1, Math.max(0, (int) (event.getX() / cell)));
                startY = Math.min(letters.length - 1, Math.max(0, (int) (event.getY() / cell)));
                selLength = 1;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A MOVE or UP with no active selection, such as after CANCEL or a finished UP, is
                // ignored.
                if (selLength == 0)
                    return false;
                // Offsets are measured from the centre of the start cell, so a finger on another
                // cell's centre is a whole number of cells away.
                float dx = event.getX() - (startX + 0.5f) * cell;
                float dy = event.getY() - (startY + 0.5f) * cell;
                // fromAngle counts the angle with y up
                Direction direction = Direction.fromAngle((float) Math.atan2(-dy, dx));
                // Length follows the larger axis offset, rounded to whole cells. With cell 50, dx
                // 120 and dy 10, the ratio 2.4 rounds to 2 steps, which is three cells.
                int steps = Math.round(Math.max(Math.abs(dx), Math.abs(dy)) / cell);
                // The end is pulled back one cell at a time until it lies inside the grid. steps
                // can fall to 0, leaving only the start cell.
                while (steps > 0 && !inside(startX + stepX(direction) * steps, startY + stepY(direction) * steps))
                    steps--;
                // Sound plays only when the selection grows. Since selLength is at least 1 here,
                // growth means steps is at least 1, so the index is never negative.
                if (steps + 1 > selLength)
                    SoundPlayer.playSound(getContext(), GROW_SOUNDS[Math.min(steps, GROW_SOUNDS.length) - 1]);
                selLength = steps + 1;
                selDirection = direction;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The selection is cleared before the listener runs, so the next draw no
                    // longer shows it whatever the listener does.
                    selLength = 0;
                    if (listener != null)
                        listener.onSelected(startX, startY, startX + stepX(direction) * steps, startY + stepY(direction) * steps);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the selection without notifying the listener.
                selLength = 0;
                invalidate();
                return true;
        }
        return false;
    }
}
