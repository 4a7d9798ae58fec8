package utry.task;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

import com.sun.net.httpserver.HttpServer;

import utry.task.common.bo.TaskInfoBo;
import utry.task.standin.TaskServerStandIn;
import utry.util.UUIDUtils;

/**
 * The site as web.xml starts it (a DispatcherServlet on spring-mvc.xml) in a servlet context
 * deployed at webapps/sys/, with the stand-in scheduling site on a free port; it keeps what is
 * printed.
 */
public class TestSite {

	public final TaskServerStandIn standIn = new TaskServerStandIn();

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	private final PrintStream console = System.out;

	private HttpServer server;

	private DispatcherServlet servlet;

	/** Starts the stand-in (and stops it again unless standInUp), then the site. */
	public TestSite start(boolean standInUp) throws Exception {
		// Port 0 takes a free port; the port actually bound is read back below.
		server = standIn.start(0);
		// Set before servlet.init, where the site's context is built.
		System.setProperty("task.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/remoteService");
		// Stopping now leaves the URL on a closed port, so the scheduling site is down.
		if (!standInUp) {
			server.stop(0);
		}
		// Each byte goes both to the kept buffer and to the console; UTF-8 matches the decoding in
		// printedSince.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				printed.write(b);
				console.write(b);
			}
		}, true, "UTF-8"));
		MockServletContext servletContext = new MockServletContext() {
			@Override
			public String getRealPath(String path) {
				// Any path resolves to this one folder, whatever is asked.
				return "/usr/local/tomcat/webapps/sys/";
			}
		};
		MockServletConfig config = new MockServletConfig(servletContext, "springMvc");
		config.addInitParameter("contextConfigLocation", "classpath:spring-mvc.xml");
		servlet = new DispatcherServlet();
		servlet.init(config);
		return this;
	}

	public void stop() {
		servlet.destroy();
		server.stop(0);
		// Restored last, so output from closing the context is still kept.
		System.setOut(console);
	}

	public WebApplicationContext context() {
		return servlet.getWebApplicationContext();
	}

	public Scheduler scheduler() {
		return context().getBean(Scheduler.class);
	}

	public boolean scheduled(String taskCode) throws Exception {
		return scheduler().checkExists(JobKey.jobKey(taskCode));
	}

	/** Waits up to five seconds for the text to be printed after the mark. */
	public void waitForPrinted(int mark, String text) throws InterruptedException {
		// 50 tries of 100 ms; on timeout it returns quietly, so callers assert afterwards.
		for (int i = 0; i < 50 && !printedSince(mark).contains(text); i++) {
			Thread.sleep(100);
		}
	}

	/** GET /taskClentInfo/endpoint, with a taskId parameter unless it is null. */
	public MockHttpServletResponse call(String endpoint, String taskId) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(servlet.getServletContext(), "GET",
				"/taskClentInfo/" + endpoint);
		if (null != taskId) {
			request.addParameter("taskId", taskId);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	/**
	 * A byte offset into the kept output, not a character count.
	 */
	public int mark() {
		return printed.size();
	}

	public String printedSince(int mark) {
		byte[] all = printed.toByteArray();
		return new String(all, mark, all.length - mark, UTF_8);
	}

	/** A task of this site whose bean is the sample ClientTaskDoTaskTest. */
	public static TaskInfoBo task(String cron) {
		TaskInfoBo task = new TaskInfoBo();
		// A fresh random id and code on each call, so tests sharing one site never reuse a job
		// key.
		task.setTaskId(UUIDUtils.getUUID());
		task.setTaskCode(UUIDUtils.getUUID());
		task.setTaskName("test task");
		task.setTaskSite("sys");
		task.setTaskCron(cron);
		task.setTaskParameter("{k1:v1}");
		task.setBeanLocal("clientTaskDoTaskTest");
		return task;
	}
}
