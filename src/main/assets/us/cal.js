// Month calendar of the "light" screen; talks to MainActivity.JsBridge, registered as "locater".
var MN = ["Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"];
var DN = ["Dom", "Lun", "Mar", "Mié", "Jue", "Vie", "Sáb"];
var B = typeof locater == "undefined" ? null : locater;
var Y, M, first = 1, mark = "", evs = [], dayEv = {};

function el(id) { return document.getElementById(id); }
function p2(n) { return (n < 10 ? "0" : "") + n; }

// Shows the month's picture: "default" or an index are bundled pictures, anything else a file.
function changePhoto(p) {
    el("img").src = !p || p == "default" ? "img/small/" + M + ".jpg"
        : p.length < 5 ? "img/small/" + p + ".jpg"
        : /^\w+:/.test(p) ? p : "file://" + p;
}

function changeHeight(h) { el("img").style.height = h + "px"; }

function setStartDay(v) { first = v == 1 ? 1 : 0; draw(); }

function getEvent(n) { evs = B ? JSON.parse(B.getEvent()) : []; draw(); }

function gotoDate(y, m, d) { mark = y + "-" + m + "-" + d; show(+y, +m); }

function gotoDay() { var t = new Date(); mark = ""; show(t.getFullYear(), t.getMonth()); }

function show(y, m) {
    Y = y; M = m;
    if (B) {
        B.setSelMonth(m);
        var o = JSON.parse(B.getLocation(m));
        first = o.firstday == "0" ? 0 : 1;
        changePhoto(o.imgpath);
        changeHeight(o.height);
    } else changePhoto("default");
    draw();
}

function step(k) { var m = M + k; show(Y + Math.floor(m / 12), (m + 12) % 12); }

function draw() {
    var t = new Date(), i, d, e, list = [];
    dayEv = {};
    for (i = 0; i < evs.length; i++) {
        e = evs[i]; d = e.duedate;
        if (+d.substr(4, 2) == M + 1 && (+d.substr(0, 4) == Y || e.repeat == "1" && +d.substr(0, 4) < Y)) {
            d = +d.substr(6, 2);
            if (!dayEv[d]) dayEv[d] = e;
            list.push([d, e]);
        }
    }
    el("title").textContent = MN[M] + " " + Y;
    var off = (new Date(Y, M, 1).getDay() - first + 7) % 7, n = new Date(Y, M + 1, 0).getDate();
    var h = "<tr>";
    for (i = 0; i < 7; i++) h += "<th>" + DN[(i + first) % 7] + "</th>";
    h += "</tr><tr>";
    for (i = 0; i < off; i++) h += "<td></td>";
    for (d = 1; d <= n; d++) {
        if (d > 1 && (off + d - 1) % 7 == 0) h += "</tr><tr>";
        var c = (Y == t.getFullYear() && M == t.getMonth() && d == t.getDate() ? "today " : "")
            + (mark == Y + "-" + M + "-" + d ? "mark" : "");
        h += '<td data-d="' + d + '" class="' + c + '"'
            + (dayEv[d] ? ' style="box-shadow:inset 0 0 0 3px ' + dayEv[d].color + '"' : "") + ">" + d + "</td>";
    }
    for (i = (off + n) % 7; i && i < 7; i++) h += "<td></td>";
    el("grid").innerHTML = h + "</tr>";
    list.sort(function (a, b) { return a[0] - b[0]; });
    var ls = el("list");
    ls.innerHTML = "";
    for (i = 0; i < list.length; i++) {
        var r = document.createElement("div");
        r.textContent = p2(list[i][0]) + "/" + p2(M + 1) + "/" + Y + " | " + list[i][1].title;
        r.style.borderColor = list[i][1].color;
        ls.appendChild(r);
    }
}

el("grid").onclick = function (ev) {
    var d = ev.target.getAttribute("data-d");
    if (!d || !B) return;
    var e = dayEv[d], name = d + " " + MN[M] + " " + Y;
    // A note's own date is kept, so editing a repeating note from another year does not move it.
    if (e) B.setNote(name, e.duedate, e.id);
    else B.setNote(name, Y + p2(M + 1) + p2(+d));
};
el("img").onclick = function () { if (B) B.setFile(M); };
el("hbtn").onclick = function () { if (B) B.setHeight(); };
el("prev").onclick = function () { step(-1); };
el("next").onclick = function () { step(1); };

if (B) evs = JSON.parse(B.getEvent());
gotoDay();
