package widget;

/**
 * The fading kind of AlphaTarget: stands for Material's package-private textfield.ClearTextEndIconDelegate, whose
 * alpha animator fades its end icon in and out (the smallest class under the name the code uses).
 */
public class FadeTarget extends AlphaTarget {
}
