/**
 * Empty public class with no fields or methods, so it adds no behavior.
 */
public class MyTest{
}
