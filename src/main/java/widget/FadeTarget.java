package widget;

/**
 * The fading kind of AlphaTarget: stands for Material's package-private textfield.ClearTextEndIconDelegate, whose
 * alpha animator fades its end icon in and out.
 */
public class FadeTarget extends AlphaTarget {
}
