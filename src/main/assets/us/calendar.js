// The month calendar page. It talks to MainActivity through the bridge `locater` (MainActivity.WebBridge).
var MONTHS = ['January', 'February', 'March', 'April', 'May', 'June', 'July', 'August', 'September',
  'October', 'November', 'December'];
var DAYS = ['Sun', 'Mon', 'Tue', 'Wed', 'Thu', 'Fri', 'Sat'];

// Column of the month's first day in a week that starts on firstday (0 Sunday, 1 Monday)
function gridStart(year, month, firstday) {
  return (new Date(year, month, 1).getDay() - firstday + 7) % 7;
}

function daysInMonth(year, month) {
  return new Date(year, month + 1, 0).getDate();
}

// "yyyy-MM-dd", month 0-based
function dateString(year, month, day) {
  return year + '-' + (month < 9 ? '0' : '') + (month + 1) + '-' + (day < 10 ? '0' : '') + day;
}

// The events of a date: due that day, or every year on its month and day when repeat_type is "1"
function eventsOfDay(events, date) {
  return events.filter(function (e) {
    return e.duedate === date || (e.repeat_type === '1' && e.duedate.slice(4) === date.slice(4));
  });
}

// "default": the month's built-in picture; "N": built-in picture N; anything else: a file path
function pictureSrc(imgpath, month) {
  if (imgpath === 'default') return 'img/' + month + '.png';
  if (/^\d+$/.test(imgpath)) return 'img/' + imgpath + '.png';
  return 'file://' + imgpath;
}

function escapeHtml(text) {
  return String(text).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
}

var year, month, loc, events = [];

// A new month asks the activity for its picture, height and first day
function showMonth(y, m) {
  year = y;
  month = m;
  loc = JSON.parse(locater.getLocation(m));
  draw();
}

function draw() {
  var first = parseInt(loc.firstday, 10);
  var now = new Date();
  var today = dateString(now.getFullYear(), now.getMonth(), now.getDate());
  var html = '<div class="head"><button onclick="move(-1)">&lt;</button><b>' + MONTHS[month] + ' ' + year +
    '</b><button onclick="move(1)">&gt;</button></div><img id="pic" src="' + pictureSrc(loc.imgpath, month) +
    '" style="height:' + loc.height + 'px" onclick="locater.setFile(' + month + ')">' +
    '<button onclick="locater.setSelMonth(' + month + ');locater.setHeight()">Height</button><table><tr>';
  for (var i = 0; i < 7; i++) html += '<th>' + DAYS[(i + first) % 7] + '</th>';
  var start = gridStart(year, month, first);
  for (var cell = 0; cell < start + daysInMonth(year, month); cell++) {
    if (cell % 7 === 0) html += '</tr><tr>';
    if (cell < start) {
      html += '<td></td>';
      continue;
    }
    var day = cell - start + 1, date = dateString(year, month, day);
    html += '<td' + (date === today ? ' class="today"' : '') + ' onclick="tapDay(' + day + ')">' + day;
    eventsOfDay(events, date).forEach(function (e) {
      html += '<div class="ev" style="background:' + e.url_image + '" onclick="tapEvent(event,' + day + ',\'' +
        e.id + '\')">' + escapeHtml(e.title) + '</div>';
    });
    html += '</td>';
  }
  document.getElementById('cal').innerHTML = html + '</tr></table>';
}

function move(step) {
  var d = new Date(year, month + step, 1);
  showMonth(d.getFullYear(), d.getMonth());
}

function tapDay(day) {
  locater.setNote(day + ' ' + MONTHS[month] + ' ' + year, dateString(year, month, day));
}

function tapEvent(e, day, id) {
  e.stopPropagation();
  locater.setNote(day + ' ' + MONTHS[month] + ' ' + year, dateString(year, month, day), id);
}

// Called by the activity
function getEvent(reload) {
  events = JSON.parse(locater.getEvent());
  draw();
}

function changePhoto(path) {
  loc.imgpath = path;
  draw();
}

function changeHeight(h) {
  loc.height = h;
  draw();
}

function gotoDay() {
  var now = new Date();
  showMonth(now.getFullYear(), now.getMonth());
}

function gotoDate(y, m, d) {
  showMonth(y, m);
}

function setStartDay(first) {
  loc.firstday = '' + first;
  draw();
}

if (typeof window !== 'undefined') {
  window.onload = function () {
    events = JSON.parse(locater.getEvent());
    gotoDay();
  };
}
if (typeof module !== 'undefined') {
  module.exports = { gridStart: gridStart, daysInMonth: daysInMonth, eventsOfDay: eventsOfDay, pictureSrc: pictureSrc };
}
