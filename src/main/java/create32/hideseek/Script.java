/*
 * Declares an empty class with no fields or methods.
 */
package create32.hideseek;

public class Script
{
}
