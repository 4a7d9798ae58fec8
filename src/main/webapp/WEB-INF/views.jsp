<%@ page contentType="text/html;charset=UTF-8" %>
<html><body>操作完成</body></html>
