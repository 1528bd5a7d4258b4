// Evaluated by SvsWebView in every page: the page calls svsnative.request(method, id, arg), and the
// request reaches the app as JSON through the "appcall" interface.
window.svsnative = {
    request: function (method, id, arg) {
        appcall.processRequest(JSON.stringify({method: method, id: id, arg: arg}));
    }
};
