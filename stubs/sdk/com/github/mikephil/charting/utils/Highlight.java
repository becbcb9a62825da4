package com.github.mikephil.charting.utils;

/**
 * Stand-in for the chart library's highlight (the project builds against its 2.0.x API, which no registry serves):
 * only the type that OnChartValueSelectedListener names.
 */
public class Highlight {
}
