<%@ page contentType="text/html;charset=UTF-8" %>
<html><body>调度子站检查</body></html>
