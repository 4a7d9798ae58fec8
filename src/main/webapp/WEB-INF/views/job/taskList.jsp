<%@ page contentType="text/html;charset=UTF-8" %>
<html><body>任务列表</body></html>
