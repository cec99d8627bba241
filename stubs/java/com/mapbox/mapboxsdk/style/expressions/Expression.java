// Stand-in for the Mapbox Maps SDK's data expressions: a small value tree; filters (any, ==, get,
// literal) can be evaluated on a Feature, the other expressions are only kept (nothing is drawn).
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;

public class Expression {

    private final String operator;
    private final Expression[] arguments;

    Expression(String operator, Expression... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression literal(Number number) {
        return new ExpressionLiteral(number);
    }

    public static Expression literal(String string) {
        return new ExpressionLiteral(string);
    }

    public static Expression literal(boolean bool) {
        return new ExpressionLiteral(bool);
    }

    /** The value of a feature property. */
    public static Expression get(String key) {
        return new Expression("get", literal(key));
    }

    public static Expression concat(Expression... input) {
        return new Expression("concat", input);
    }

    public static Expression toString(Expression input) {
        return new Expression("to-string", input);
    }

    public static Expression eq(Expression compareOne, Expression compareTwo) {
        return new Expression("==", compareOne, compareTwo);
    }

    /** True when any input is true. */
    public static Expression any(Expression... input) {
        return new Expression("any", input);
    }

    /**
     * The stops are dropped here, while the SDK's match keeps each label and output pair after the
     * input.
     */
    public static Expression match(Expression input, Expression defaultOutput, Stop... stops) {
        return new Expression("match", input, defaultOutput);
    }

    /**
     * Both arguments are ignored in this stub.
     */
    public static Stop stop(Object stop, Object value) {
        return new Stop();
    }

    /** The value of this filter for a feature: String, Double, Boolean or null. */
    public Object evaluate(Feature feature) {
        switch (operator) {
            case "get":
                String key = String.valueOf(arguments[0].evaluate(feature));
                return feature.properties() == null ? null : value(feature.getProperty(key));
            case "==":
                return same(arguments[0].evaluate(feature), arguments[1].evaluate(feature));
            case "any":
                for (Expression argument : arguments) {
                    if (Boolean.TRUE.equals(argument.evaluate(feature))) return true;
                }
                return false;
            default:
                throw new IllegalStateException("Unknown expression " + operator);
        }
    }

    private static Object value(JsonElement element) {
        if (element == null || !element.isJsonPrimitive()) {
            return element == null || element.isJsonNull() ? null : element.toString();
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isNumber()) return primitive.getAsDouble();
        return primitive.getAsString();
    }

    private static boolean same(Object one, Object two) {
        if (one instanceof Number && two instanceof Number) {
            return ((Number) one).doubleValue() == ((Number) two).doubleValue();
        }
        return one == null ? two == null : one.equals(two);
    }

    public static class Stop {
    }

    static class ExpressionLiteral extends Expression {

        private final Object literal;

        ExpressionLiteral(Object literal) {
            super("literal");
            this.literal = literal;
        }

        @Override
        public Object evaluate(Feature feature) {
            return literal;
        }
    }
}
