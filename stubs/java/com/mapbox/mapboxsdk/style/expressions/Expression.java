// Stand-in for the Mapbox Maps SDK's data expressions: a small value tree that can be evaluated on a Feature.
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;

import java.util.ArrayList;
import java.util.List;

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

    /** The output of the first stop whose label equals the input, else the default. */
    public static Expression match(Expression input, Expression defaultOutput, Stop... stops) {
        List<Expression> arguments = new ArrayList<>();
        arguments.add(input);
        for (Stop stop : stops) {
            arguments.add(wrap(stop.value));
            arguments.add(wrap(stop.output));
        }
        arguments.add(defaultOutput);
        return new Expression("match", arguments.toArray(new Expression[0]));
    }

    public static Stop stop(Object stop, Object value) {
        return new Stop(stop, value);
    }

    private static Expression wrap(Object value) {
        return value instanceof Expression ? (Expression) value : new ExpressionLiteral(value);
    }

    /** The value of this expression for a feature: String, Double, Boolean or null. */
    public Object evaluate(Feature feature) {
        switch (operator) {
            case "get":
                String key = String.valueOf(arguments[0].evaluate(feature));
                return feature.properties() == null ? null : value(feature.getProperty(key));
            case "concat":
                StringBuilder text = new StringBuilder();
                for (Expression argument : arguments) {
                    text.append(asString(argument.evaluate(feature)));
                }
                return text.toString();
            case "to-string":
                return asString(arguments[0].evaluate(feature));
            case "==":
                return same(arguments[0].evaluate(feature), arguments[1].evaluate(feature));
            case "any":
                for (Expression argument : arguments) {
                    if (Boolean.TRUE.equals(argument.evaluate(feature))) return true;
                }
                return false;
            case "match":
                Object input = arguments[0].evaluate(feature);
                for (int i = 1; i + 1 < arguments.length; i += 2) {
                    if (same(input, arguments[i].evaluate(feature))) {
                        return arguments[i + 1].evaluate(feature);
                    }
                }
                return arguments[arguments.length - 1].evaluate(feature);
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

    private static String asString(Object value) {
        if (value == null) return "";
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            // whole numbers print without a fraction, as 1 rather than 1.0
            return number == Math.rint(number) && !Double.isInfinite(number) ? String.valueOf((long) number) : String.valueOf(number);
        }
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        StringBuilder json = new StringBuilder("[\"").append(operator).append('"');
        for (Expression argument : arguments) {
            json.append(", ").append(argument);
        }
        return json.append(']').toString();
    }

    public static class Stop {

        private final Object value;
        private final Object output;

        public Stop(Object value, Object output) {
            this.value = value;
            this.output = output;
        }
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

        @Override
        public String toString() {
            return literal instanceof String ? "\"" + literal + "\"" : String.valueOf(literal);
        }
    }
}
