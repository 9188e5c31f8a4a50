/*
 * Draws a transparent overlay around a centered scan region, with a vector icon and a text logo
 * beside it. Each onDraw works out the region from the view size and margins, sizes the logo from
 * the region width, and picks a random top position. It draws the icon through a translated and
 * scaled canvas, then passes absolute coordinates to OverlayLogo for the text. The paint, path and
 * matrix objects live in OverlayPaints; they are created on the first draw and reset on every draw
 * after that.
 */
package app.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;
import util.Converters;

/**
 * View used for showing UI overlay to the user at Camera Activity. It draws a logo icon with a text logo next to it.
 * The logo appears at a random vertical position on every onDraw() call.
 */
public class ScanOverlayView extends View {

    /**
     * The size is -1 until onLayout or the first onDraw reads it from the view.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Fractions of the view cut from the scan region in each direction, split evenly between the
     * two sides.
     */
    public double horizontalMargin = 0.11;
    public double verticalMargin = 0.11;

    /**
     * Left edge of the scan region, recomputed on every draw; -1 until the first draw.
     */
    public int scanX = -1;

    public OverlayPaints paints;
    public OverlayLogo logo;

    public ScanOverlayView(Context context) {
        super(context, null);
        this.viewWidth = -1;
        this.viewHeight = -1;
        this.setBackgroundColor(0);

        this.paints = new OverlayPaints();
        this.logo = new OverlayLogo();
    }

    @Override
	public void onLayout (boolean changed, int left, int top, int right, int bottom) {
		this.viewWidth = getWidth();
		this.viewHeight = getHeight();
	}

    @Override
    public void onDraw(Canvas canvas) {
        // The -1 checks cover a draw that comes before any onLayout.
        if (this.viewWidth == -1) {
            this.viewWidth = getWidth();
        }

        if (this.viewHeight == -1) {
            this.viewHeight = getHeight();
        }

        // The cast truncates, so a 1000-pixel width gives a region about 890 pixels wide.
        int marginedWidth = (int) ((1 - horizontalMargin) * viewWidth);
        int marginedHeight = (int) ((1 - verticalMargin) * viewHeight);

        int regionY = (viewHeight - marginedHeight) / 2;

        scanX = (viewWidth - marginedWidth) / 2;

        // the text logo takes half of the scanner width, the icon is twice as high as the text logo
        float logoBaseWidth = 0.5f * marginedWidth;
        // With a region 800 wide: the logo is 400 wide and 50 high, the icon 100, the spacing 40,
        // and the horizontal margin (800 - 540) / 2 = 130.
        float logoRealHeight = 20.0f * logoBaseWidth / 160.0f;
        float iconSize = logoRealHeight * 2.0f;
        float spacing = logoBaseWidth / 10.0f;

        // centers icon, spacing and text logo horizontally
        float widthMargin = (marginedWidth - (iconSize + spacing + logoBaseWidth)) / 2f;

        // Math.random gives a fraction in [0, 1), so the icon's top edge can change on each draw.
        float startY = Converters.scaledDifference(marginedHeight, iconSize, (float) Math.random(), regionY);

        int iconX = (int) (scanX + widthMargin);
        int iconY = (int) startY;
        int iconPixels = (int) iconSize;
        // The objects are allocated once; later draws reset them instead of making new ones.
        if (!paints.initialized) {
            paints.initialized = true;
            paints.textPaint = new Paint();
            paints.typeface = Typeface.create(Typeface.SERIF, 0);
            paints.fillPaint = new Paint();
            paints.localMatrix = new Matrix();
            paints.iconPaint = new Paint();
            paints.iconPath = new Path();
            paints.inverseMatrix = new Matrix();
        }
        canvas.save();
        // Moves the origin to the icon's top-left corner, so the path is drawn in its own
        // coordinates.
        canvas.translate(iconX, iconY);
        // the icon path is designed in a 28x28 box
        float iconScale = iconPixels / 28.0F;
        canvas.scale(iconScale, iconScale);
        paints.textPaint.reset();
        paints.textPaint.setFlags(129);
        paints.textPaint.setStyle(Paint.Style.FILL);
        paints.textPaint.setTypeface(Typeface.DEFAULT);
        paints.textPaint.setColor(-16777216);
        paints.textPaint.setTextSize(16.0F);
        // This serif typeface replaces the default set just above, so the default does not take
        // effect.
        paints.textPaint.setTypeface(paints.typeface);
        paints.textPaint.setStrikeThruText(false);
        paints.textPaint.setUnderlineText(false);
        canvas.save();
        paints.fillPaint.reset();
        // fillPaint starts as a copy of textPaint, and iconPaint below copies fillPaint before
        // taking its own color.
        paints.fillPaint.set(paints.textPaint);
        paints.fillPaint.setColor(0);
        paints.localMatrix.reset();
        canvas.concat(paints.localMatrix);
        // getMatrix returns the canvas's current transform, including the translate and scale
        // above.
        paints.canvasMatrix = canvas.getMatrix();
        canvas.save();
        paints.iconPaint.reset();
        paints.iconPaint.set(paints.fillPaint);
        paints.iconPaint.setColor(-16751886);
        paints.iconPath.reset();
        paints.iconPath.moveTo(24.3827F, 5.07476F);
        paints.iconPath.lineTo(27.551498F, 12.9832F);
        paints.iconPath.cubicTo(27.6857F, 13.3175F, 27.752499F, 13.6749F, 27.748299F, 14.0351F);
        paints.iconPath.cubicTo(27.7442F, 14.3953F, 27.669F, 14.7511F, 27.527F, 15.0822F);
        paints.iconPath.lineTo(24.1737F, 22.916899F);
        paints.iconPath.cubicTo(24.0322F, 23.2477F, 23.826899F, 23.5473F, 23.5695F, 23.7987F);
        paints.iconPath.cubicTo(23.312199F, 24.0501F, 23.0079F, 24.248299F, 22.673899F, 24.3821F);
        paints.iconPath.lineTo(14.7627F, 27.551498F);
        paints.iconPath.cubicTo(14.428699F, 27.6854F, 14.0716F, 27.752F, 13.7118F, 27.748001F);
        paints.iconPath.cubicTo(13.3519F, 27.7437F, 12.9964F, 27.668798F, 12.6656F, 27.527F);
        paints.iconPath.lineTo(4.83068F, 24.173199F);
        paints.iconPath.cubicTo(4.16282F, 23.8871F, 3.63581F, 23.3477F, 3.36545F, 22.673399F);
        paints.iconPath.lineTo(0.196661F, 14.7624F);
        paints.iconPath.cubicTo(0.062792F, 14.428499F, -0.003994F, 14.0715F, 0.000185F, 13.7118F);
        paints.iconPath.cubicTo(0.004364F, 13.352F, 0.079419F, 12.996599F, 0.22101F, 12.665899F);
        paints.iconPath.lineTo(3.57439F, 4.83055F);
        paints.iconPath.cubicTo(3.86042F, 4.16274F, 4.39988F, 3.63576F, 5.07423F, 3.3654F);
        paints.iconPath.lineTo(12.985399F, 0.196649F);
        paints.iconPath.cubicTo(13.3194F, 0.062764F, 13.6766F, -0.003994F, 14.0364F, 0.000185F);
        paints.iconPath.cubicTo(14.396299F, 0.004364F, 14.7518F, 0.079399F, 15.0826F, 0.221005F);
        paints.iconPath.lineTo(22.9174F, 3.57434F);
        paints.iconPath.cubicTo(23.248299F, 3.7159F, 23.548F, 3.92126F, 23.7994F, 4.17871F);
        paints.iconPath.cubicTo(24.0508F, 4.43618F, 24.249F, 4.74065F, 24.3827F, 5.07476F);
        paints.iconPath.close();
        // The second contour lies inside the first one.
        paints.iconPath.moveTo(19.824799F, 19.3016F);
        paints.iconPath.cubicTo(20.4343F, 18.988F, 21.0992F, 18.645899F, 21.828499F, 18.246399F);
        paints.iconPath.cubicTo(23.0303F, 17.5914F, 23.9045F, 16.4588F, 24.126299F, 15.4231F);
        paints.iconPath.cubicTo(24.3699F, 14.3771F, 23.958399F, 13.428499F, 23.1328F, 12.9081F);
        paints.iconPath.cubicTo(21.248001F, 11.7008F, 20.4739F, 10.1963F, 19.3029F, 7.92072F);
        paints.iconPath.cubicTo(18.989399F, 7.31148F, 18.6475F, 6.647F, 18.2482F, 5.91812F);
        paints.iconPath.cubicTo(17.5964F, 4.71573F, 16.4638F, 3.84021F, 15.4281F, 3.62037F);
        paints.iconPath.cubicTo(14.382001F, 3.37619F, 13.433399F, 3.7883F, 12.913001F, 4.61382F);
        paints.iconPath.cubicTo(11.705899F, 6.49819F, 10.2019F, 7.27198F, 7.92703F, 8.4423F);
        paints.iconPath.cubicTo(7.31738F, 8.75595F, 6.65237F, 9.09808F, 5.92286F, 9.4977F);
        paints.iconPath.cubicTo(4.72045F, 10.153399F, 3.84554F, 11.2859F, 3.62504F, 12.3216F);
        paints.iconPath.cubicTo(3.38149F, 13.367001F, 3.79297F, 14.316199F, 4.61851F, 14.836F);
        paints.iconPath.cubicTo(6.50334F, 16.043299F, 7.27748F, 17.5478F, 8.44843F, 19.823399F);
        paints.iconPath.cubicTo(8.761909F, 20.4326F, 9.103829F, 21.0971F, 9.503119F, 21.826F);
        paints.iconPath.cubicTo(10.155001F, 23.028399F, 11.287499F, 23.9039F, 12.323299F, 24.1237F);
        paints.iconPath.cubicTo(13.3693F, 24.367899F, 14.3179F, 23.9564F, 14.8384F, 23.1309F);
        paints.iconPath.cubicTo(16.0455F, 21.2459F, 17.5497F, 20.4721F, 19.824799F, 19.3016F);
        paints.iconPath.close();
        paints.inverseMatrix.reset();
        paints.canvasMatrix.invert(paints.inverseMatrix);
        paints.inverseMatrix.preConcat(paints.canvasMatrix);
        paints.inverseMatrix.mapPoints(OverlayPaints.points);
        // Even-odd filling leaves the area covered by both contours unpainted, so the inner shape
        // shows as a hole in the outer one.
        paints.iconPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(paints.iconPath, paints.iconPaint);
        // The three restores match the three saves, so the canvas is back to its untransformed
        // state before the logo is drawn.
        canvas.restore();
        canvas.restore();
        canvas.restore();

        // The logo begins after the icon and the spacing. Since iconSize is twice logoRealHeight,
        // its y is startY plus half the logo height, e.g. startY + 25 for a logo 50 high.
        logo.draw(canvas, (int) (scanX + widthMargin + iconSize + spacing), (int) (startY - iconSize / 4f + logoRealHeight), (int) logoBaseWidth, (int) logoRealHeight);

    }
}
