// Stand-in for the MPAndroidChart library: the legend's settings. The stand-in chart draws no
// legend (every caller turns it off).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private LegendForm form = LegendForm.CIRCLE;
    private float formSize = 8f;

    public enum LegendForm {
        CIRCLE
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float size) {
        formSize = size;
    }
}
