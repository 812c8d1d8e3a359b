/*
 * Draws a pill-shaped button whose track shows two stacked progress amounts counted in steps, with
 * a text label, an optional start icon and a fixed end icon. The constructor reads colours and the
 * label from styled attributes and builds the paints. onSizeChanged stores the size and calls
 * updateLayout, which turns the size and the step fields into the rectangles and arc angles that
 * onDraw paints. The first-plus-second length is filled in the left fill colour, then the first
 * length alone is painted over it in the right fill colour.
 */
package com.cybetro.grid_puzzle.shared.ui.main.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import kotlin.Pair;

import units.Dimens;

import styleables.ProgressBarButtonStyleable;

public final class ProgressBarButton extends View {
	public final String label;
	public final float circleX;
	public final float circleY;
	public final float circleRadius;
	public final int labelGap;
	public final int startIconSize;
	public final int startIconInset;
	public final int endIconSize;
	public final int endIconInset;
	public final float strokeWidth;
	public final Drawable endIcon;
	public final Paint strokePaint;
	public final Paint textPaint;
	public final Paint leftFillPaint;
	public final Paint rightFillPaint;
	public final Paint circlePaint;
	public Drawable icon;
	public int width;
	public int height;
	public float trackLeft;
	public float trackTop;
	public float trackRight;
	public float trackBottom;
	public float centerY;
	/**
	 * Radius of each rounded end of the track, equal to (height - 2 * strokeWidth) / 2, set by
	 * updateLayout.
	 */
	public float radius;
	public float labelX;
	public float labelBaseline;
	public float firstProgressX;
	public float secondProgressX;
	public float leftArcStart;
	public float leftArcSweep;
	public float rightArcStart;
	public float rightArcSweep;
	public float leftTrailStart;
	public float leftTrailSweep;
	public float rightTrailStart;
	public float rightTrailSweep;
	public float innerLeft;
	public float innerRight;
	public float trackLength;
	public float trackRightStart;
	public float innerRightEnd;
	public RectF borderRect;
	public RectF leftArcRect;
	public RectF rightArcRect;
	public RectF leftFillRect;
	public RectF rightFillRect;
	/**
	 * Each step covers trackLength / stepCount pixels, and secondStep is laid after firstStep;
	 * updateLayout does nothing while stepCount is zero or negative, and onDraw draws nothing
	 * while it is zero.
	 */
	public int firstStep;
	public int secondStep;
	public int stepCount;

	public ProgressBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		startIconSize = Dimens.toPxInt(context, 28.0f);
		startIconInset = Dimens.toPxInt(context, 8.0f);
		endIconSize = Dimens.toPxInt(context, 28.0f);
		endIconInset = Dimens.toPxInt(context, 8.0f);
		endIcon = ContextCompat.getDrawable(context, 2131230906);
		strokeWidth = Dimens.toPx(context, 2.0f);
		float labelTextSize = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_SP,
			20.0f,
			context.getResources().getDisplayMetrics()
		);
		labelGap = Dimens.toPxInt(context, 8.0f);
		int defaultColor2 = ContextCompat.getColor(context, 2131099681);
		leftArcRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
		rightArcRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
		leftFillRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
		rightFillRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
		// Fixed at -100, -100, above and left of the view's origin; nothing in this class moves
		// it.
		circleX = -100.0f;
		circleY = -100.0f;
		circleRadius = Dimens.toPx(context, 18.0f);
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
			attrs,
			ProgressBarButtonStyleable.ATTRIBUTES,
			0,
			0
		);

		int strokeColor;
		int textColor;
		int leftFillColor;
		int rightFillColor;
		try {
			// Index 0 is the label, 1 the stroke, 3 the right fill, 4 the left fill and 5 the text
			// colour; any missing colour falls back to defaultColor2.
			strokeColor = typedArray.getColor(1, defaultColor2);
			textColor = typedArray.getColor(5, defaultColor2);
			leftFillColor = typedArray.getColor(4, defaultColor2);
			rightFillColor = typedArray.getColor(3, defaultColor2);
			// getText returns null when the label attribute is absent, so a missing label throws
			// here.
			label = typedArray.getText(0).toString();
		} finally {
			// Recycled in finally so the TypedArray is released even if a read throws.
			typedArray.recycle();
		}

		Paint stroke = new Paint();
		stroke.setColor(strokeColor);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(strokeWidth);
		stroke.setAntiAlias(true);
		strokePaint = stroke;
		Paint text = new Paint();
		text.setColor(textColor);
		text.setAntiAlias(true);
		text.setTextSize(labelTextSize);
		textPaint = text;
		Paint leftFill = new Paint();
		leftFill.setColor(leftFillColor);
		Paint.Style fillStyle = Paint.Style.FILL;
		leftFill.setStyle(fillStyle);
		leftFillPaint = leftFill;
		Paint rightFill = new Paint();
		rightFill.setColor(rightFillColor);
		rightFill.setStyle(fillStyle);
		rightFillPaint = rightFill;
		Paint circle = new Paint();
		// The circle reuses the left fill colour.
		circle.setColor(leftFillColor);
		circle.setStyle(fillStyle);
		circle.setAntiAlias(true);
		circlePaint = circle;
		borderRect = new RectF();
	}

	// Start angle and sweep of the left rounded end, filled up to the given distance along the track.
	public final Pair<Float, Float> computeLeftArcAngles(float trackDist) {
		// Below 1e-5 nothing is filled; past the radius the whole left half-circle is filled,
		// sweeping clockwise from 90 (bottom) through 180 to 270 (top).
		if (trackDist < 1.0E-5F) {
			return new Pair<>(0.0f, 0.0f);
		} else if (trackDist > radius) {
			return new Pair<>(90.0f, 180.0f);
		} else {
			// For radius 46 and trackDist 23, asin(0.5) gives 30, so start 120 and sweep 120: a
			// segment whose chord lies 23 in from the left edge.
			float angle = (float)Math.toDegrees((float)Math.asin((radius - trackDist) / radius));
			return new Pair<>(90.0f + angle, 180.0f - 2 * angle);
		}
	}

	// Start angle and sweep of the right rounded end, filled up to the given distance along the track.
	public final Pair<Float, Float> computeRightArcAngles(float trackDist) {
		// From here on trackDist is the distance still left before the right end of the track.
		trackDist = trackLength - trackDist;
		if (trackDist >= radius) {
			return new Pair<>(0.0f, 0.0f);
		} else if (trackDist <= 1.0E-5) {
			return new Pair<>(0.0f, 360.0f);
		} else {
			// For radius 46 with 23 left, the angle is 30, giving start 60 and sweep 240: the
			// circle filled up to a chord 23 short of its right edge.
			float angle = (float)Math.toDegrees((float)Math.asin((radius - trackDist) / radius));
			return new Pair<>(90.0f - angle, 180.0f + 2 * angle);
		}
	}

	/**
	 * Recomputes every geometry field from width, height, strokeWidth and the step fields, then
	 * invalidates; in this class only onSizeChanged calls it, so new step values show only once it
	 * runs again.
	 */
	public final void updateLayout() {
		if (width > 0 && stepCount > 0) {
			float yOffset = (float)height;
			float stepSize = (float)2;
			float radius = strokeWidth;
			// With height 100, stroke 4 and width 400 this gives radius 46, trackTop 4, centerY
			// 50, trackBottom 96, trackLeft 4, innerLeft 50, trackRightStart 304, innerRightEnd
			// 350 and trackRight 396; innerLeft and innerRightEnd are the centres of the two end
			// circles.
			float heightStrokeSubtracted = yOffset - stepSize * radius;
			yOffset = heightStrokeSubtracted / stepSize;
			this.radius = yOffset;
			trackTop = radius;
			float centerY = radius + yOffset;
			this.centerY = centerY;
			trackBottom = centerY + yOffset;
			trackLeft = radius;
			innerLeft = centerY;
			innerRight = trackBottom;
			stepSize = radius + heightStrokeSubtracted;
			trackRightStart = (float)width - stepSize;
			innerRightEnd = trackRightStart + yOffset;
			trackRight = innerRightEnd + yOffset;
			RectF rect = new RectF();
			rect.set(0.0f, 0.0f, (float)width, (float)height);
			Paint paint = strokePaint;
			yOffset = paint.getStrokeWidth();
			float inset_px = 2;
			// Inset by half the stroke width so a stroke centred on the border stays inside the
			// view.
			rect.inset(yOffset / inset_px, paint.getStrokeWidth() / inset_px);
			borderRect = rect;
			Drawable icon = this.icon;
			// The start icon is square, centred vertically and startIconInset from the left;
			// setIcon does not assign bounds, only this method does.
			int iconTop = (height - startIconSize) / 2;
			int inset = startIconInset;
			int size = startIconSize;
			if (icon != null) {
				icon.setBounds(inset, iconTop, inset + size, iconTop + size);
			}

			// The end icon's right edge sits endIconInset from the view's right edge.
			size = width - endIconSize - endIconInset;
			int top = (height - endIconSize) / 2;
			Drawable drawable = endIcon;
			inset = endIconSize;
			if (drawable != null) {
				drawable.setBounds(size, top, size + inset, top + inset);
			}

			Paint labelPaint = textPaint;
			// ascent is negative, so subtracting half of descent plus ascent centres the text
			// vertically on centerY.
			labelBaseline = centerY - (labelPaint.descent() + labelPaint.ascent()) / 2.0f;
			labelX = (float)startIconInset + (float)startIconSize + (float)labelGap;
			trackLength = trackRight - trackLeft;
			// In the example trackLength is 392; with stepCount 4 each step is 98, and firstStep 1
			// with secondStep 1 give firstProgressX 102 and secondProgressX 200.
			float trackLengthStepSize = trackLength / stepCount;
			float secondStepLength = secondStep * trackLengthStepSize;
			float firstStepLength = firstStep * trackLengthStepSize;
			firstProgressX = trackLeft + firstStepLength;
			secondProgressX = firstProgressX + secondStepLength;
			leftArcRect = new RectF(trackLeft, trackTop, innerRight, trackBottom);
			rightArcRect = new RectF(trackRightStart, trackTop, trackRight, trackBottom);
			// The Arc angles use the combined length and the Trail angles only the first; in the
			// example both left pairs are (90, 180), and both right pairs are (0, 0) because at
			// least 196 remains before the end.
			Pair<Float, Float> arcAngles = this.computeLeftArcAngles(firstStepLength + secondStepLength);
			leftArcStart = arcAngles.getFirst();
			leftArcSweep = arcAngles.getSecond();
			arcAngles = this.computeLeftArcAngles(firstStepLength);
			leftTrailStart = arcAngles.getFirst();
			leftTrailSweep = arcAngles.getSecond();
			arcAngles = this.computeRightArcAngles(firstStepLength + secondStepLength);
			rightArcStart = arcAngles.getFirst();
			rightArcSweep = arcAngles.getSecond();
			arcAngles = this.computeRightArcAngles(firstStepLength);
			rightTrailStart = arcAngles.getFirst();
			rightTrailSweep = arcAngles.getSecond();
			// The straight fill runs from the left circle's centre to the progress point and stops
			// at the right circle's centre; up to innerLeft it is empty and only the arc shows.
			if (secondProgressX <= innerLeft) {
				leftFillRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
			} else if (secondProgressX >= innerRightEnd) {
				leftFillRect = new RectF(innerLeft, trackTop, innerRightEnd, trackBottom);
			} else {
				leftFillRect = new RectF(innerLeft, trackTop, secondProgressX, trackBottom);
			}

			if (firstProgressX <= innerLeft) {
				rightFillRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
			} else if (firstProgressX >= innerRightEnd) {
				rightFillRect = new RectF(innerLeft, trackTop, innerRightEnd, trackBottom);
			} else {
				rightFillRect = new RectF(innerLeft, trackTop, firstProgressX, trackBottom);
			}

			this.invalidate();
		}
	}

	public final Drawable getIcon() {
		return this.icon;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until stepCount is nonzero.
		if (stepCount != 0) {
			RectF arcRect = leftArcRect;
			float arcStart = leftArcStart;
			float arcSweep = leftArcSweep;
			Paint fillPaint = leftFillPaint;
			// Order matters: the combined progress goes down first in the left fill colour, the
			// first progress is painted over it, then border, label and icons go on top; useCenter
			// false makes each arc a chord segment.
			canvas.drawArc(arcRect, arcStart, arcSweep, false, fillPaint);
			canvas.drawRect(leftFillRect, fillPaint);
			canvas.drawArc(rightArcRect, rightArcStart, rightArcSweep, false, fillPaint);
			canvas.drawArc(leftArcRect, leftTrailStart, leftTrailSweep, false, rightFillPaint);
			canvas.drawRect(rightFillRect, rightFillPaint);
			canvas.drawArc(rightArcRect, rightTrailStart, rightTrailSweep, false, rightFillPaint);
			canvas.drawCircle(circleX, circleY, circleRadius, circlePaint);
			// A corner radius of centerY, half the height, rounds the ends fully.
			canvas.drawRoundRect(borderRect, centerY, centerY, strokePaint);
			canvas.drawText(label, labelX, labelBaseline, textPaint);
			if (icon != null) {
				icon.draw(canvas);
			}

			if (endIcon != null) {
				endIcon.draw(canvas);
			}
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec sizes are used whatever their mode, so the view takes all the space its parent
		// offers.
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		this.width = width;
		this.height = height;
		this.setMeasuredDimension(width, height);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
		// Runs after width and height are stored, since updateLayout reads both.
		this.updateLayout();
	}

	/**
	 * Neither sets bounds nor invalidates.
	 */
	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
