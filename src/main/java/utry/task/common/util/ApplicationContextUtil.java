/*
 * Spring hands the running application context to this component at startup, and it keeps it in a
 * public static field so code outside Spring can reach beans.
 */
package utry.task.common.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class ApplicationContextUtil implements ApplicationContextAware{
	
	public static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext springApplicationContext) {
		
		applicationContext = springApplicationContext;
	}

}
