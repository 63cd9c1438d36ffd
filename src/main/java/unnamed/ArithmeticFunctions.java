/*
 * Evaluates the arithmetic commands of the interpreter. The constructor registers the ten commands
 * in the inherited supported set. evaluate turns the command name into its Command ordinal, checks
 * the argument count, evaluates the raw argument values through the interpreter from first to
 * last, and combines them as numbers. Addition is the one exception: it can fall back to joining
 * text.
 */
package unnamed;

import java.util.List;

public final class ArithmeticFunctions extends FunctionGroup {
    public ArithmeticFunctions() {
        supported.add(Command.ADD);
        supported.add(Command.DIVIDE);
        supported.add(Command.MODULUS);
        supported.add(Command.MULTIPLY);
        supported.add(Command.NEGATE);
        supported.add(Command.POST_DECREMENT);
        supported.add(Command.POST_INCREMENT);
        supported.add(Command.PRE_DECREMENT);
        supported.add(Command.PRE_INCREMENT);
        supported.add(Command.SUBTRACT);
    }

    @Override
    public final Value evaluate(String name, Interpreter interpreter, List<Value> args) {
        // Dispatch is by the ordinal of the name's Command constant; each branch below names the
        // command whose arity it checks.
        int ordinal = Evaluation.commandOf(name).ordinal();
        if (ordinal == 0) {
            Evaluation.checkArgCount(Command.ADD.name(), 2, args);
            Value left = interpreter.evaluate(args.get(0));
            Value right = interpreter.evaluate(args.get(1));
            // Addition is numeric only when neither operand is an array or a string. Otherwise
            // both are converted to text and joined, so "ab" plus "cd" gives "abcd".
            if (!(left instanceof ArrayValue) && !(left instanceof StringValue) && !(right instanceof ArrayValue) && !(right instanceof StringValue)) {
                Double sum = left.toNumber() + right.toNumber();
                return new NumberValue(sum);
            } else {
                String leftText = String.valueOf(left.toText());
                String rightText = String.valueOf(right.toText());
                String joined = rightText.length() != 0 ? leftText.concat(rightText) : new String(leftText);
                return new StringValue(joined);
            }
        } else {
            switch (ordinal) {
                case 21: {
                    Evaluation.checkArgCount(Command.DIVIDE.name(), 2, args);
                    // Division is on doubles, so a zero divisor gives an infinite or NaN result
                    // instead of an exception.
                    Double quotient = interpreter.evaluate(args.get(0)).toNumber() / interpreter.evaluate(args.get(1)).toNumber();
                    return new NumberValue(quotient);
                }
                case 44: {
                    Evaluation.checkArgCount(Command.MODULUS.name(), 2, args);
                    // The double remainder keeps the dividend's sign: -7 modulo 3 yields -1.0.
                    Double remainder = interpreter.evaluate(args.get(0)).toNumber() % interpreter.evaluate(args.get(1)).toNumber();
                    return new NumberValue(remainder);
                }
                case 45: {
                    Evaluation.checkArgCount(Command.MULTIPLY.name(), 2, args);
                    Double product = interpreter.evaluate(args.get(0)).toNumber() * interpreter.evaluate(args.get(1)).toNumber();
                    return new NumberValue(product);
                }
                case 46: {
                    Evaluation.checkArgCount(Command.NEGATE.name(), 1, args);
                    Double negated = -interpreter.evaluate(args.get(0)).toNumber();
                    return new NumberValue(negated);
                }
                case 52:
                case 53: {
                    // both arguments are evaluated, the first one is the result
                    Evaluation.checkArgCount(name, 2, args);
                    Value first = interpreter.evaluate(args.get(0));
                    interpreter.evaluate(args.get(1));
                    return first;
                }
                case 55:
                case 56: {
                    // These two commands pass the given name to the count check and return their
                    // single evaluated argument unchanged.
                    Evaluation.checkArgCount(name, 1, args);
                    return interpreter.evaluate(args.get(0));
                }
                case 59: {
                    Evaluation.checkArgCount(Command.SUBTRACT.name(), 2, args);
                    Value left = interpreter.evaluate(args.get(0));
                    // Subtraction adds the negated right operand to the left one: for 5 and 3 the
                    // negation is -3, and 5 + -3 gives 2.
                    Double negated = -interpreter.evaluate(args.get(1)).toNumber();
                    Value right = new NumberValue(negated);
                    Double difference = left.toNumber() + right.toNumber();
                    return new NumberValue(difference);
                }
                default: {
                    // unsupported() always throws
                    super.unsupported(name);
                    throw null;
                }
            }
        }
    }
}
