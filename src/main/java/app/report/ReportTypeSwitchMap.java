/*
 * Declares an empty final class in the report package, with no fields or methods.
 */
package app.report;

public final class ReportTypeSwitchMap {
}
