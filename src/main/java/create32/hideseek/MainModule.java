package create32.hideseek;

/*
 * MAIN MODULE
 */
public class MainModule
{
	

	
}
