const test = require('node:test');
const assert = require('node:assert');
const cal = require('../../main/assets/us/calendar.js');

test('first day of the month in the grid, week from Sunday or Monday', () => {
  // 1 December 2026 is a Tuesday, 1 February 2026 a Sunday
  assert.strictEqual(cal.gridStart(2026, 11, 0), 2);
  assert.strictEqual(cal.gridStart(2026, 11, 1), 1);
  assert.strictEqual(cal.gridStart(2026, 1, 0), 0);
  assert.strictEqual(cal.gridStart(2026, 1, 1), 6);
});

test('days of February in a leap and a common year', () => {
  assert.strictEqual(cal.daysInMonth(2028, 1), 29);
  assert.strictEqual(cal.daysInMonth(2026, 1), 28);
});

test('events of a day: same date, yearly repeat, not another year', () => {
  const events = [
    { id: '1', duedate: '2026-12-10', repeat_type: '0' },
    { id: '2', duedate: '2020-12-10', repeat_type: '1' },
    { id: '3', duedate: '2025-12-10', repeat_type: '0' },
    { id: '4', duedate: '2026-12-11', repeat_type: '1' },
  ];
  assert.deepStrictEqual(cal.eventsOfDay(events, '2026-12-10').map((e) => e.id), ['1', '2']);
});

test('picture source: default, built-in N, file path', () => {
  assert.strictEqual(cal.pictureSrc('default', 4), 'img/4.png');
  assert.strictEqual(cal.pictureSrc('7', 4), 'img/7.png');
  assert.strictEqual(cal.pictureSrc('/storage/Pictures/a.jpg', 4), 'file:///storage/Pictures/a.jpg');
});
