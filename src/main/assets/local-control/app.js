'use strict';
const $ = (id) => document.getElementById(id);
let menu = null;

async function api(method, path, body) {
  const options = { method, headers: { 'X-Kstream-Local': '1' } };
  if (body !== undefined) {
    options.headers['Content-Type'] = 'application/json';
    options.body = JSON.stringify(body);
  }
  const response = await fetch('/local/api/' + path, options);
  const json = await response.json().catch(() => ({}));
  if (response.status === 401 && path !== 'pair') show(false);
  if (!response.ok) throw new Error(json.error || 'Request failed');
  return json;
}

function say(text) { $('message').textContent = text || ''; }
const run = (work) => work().catch((error) => say(error.message));

function show(paired) {
  $('pair').hidden = paired;
  $('remote').hidden = !paired;
}

function button(label, onClick) {
  const element = document.createElement('button');
  element.textContent = label;
  element.addEventListener('click', () => run(onClick));
  return element;
}

async function control(body) {
  const result = await api('POST', 'control', body);
  say(result.message);
  return result;
}

async function refresh() {
  const state = await api('GET', 'state');
  show(true);
  const list = $('playlists');
  list.replaceChildren();
  for (const playlist of state.playlists || []) {
    const item = document.createElement('li');
    item.append(playlist.name + ' ',
      button('Connect', () => control({ action: 'playlistActivate', id: playlist.id })),
      button('Delete', async () => { await control({ action: 'playlistDelete', id: playlist.id }); await refresh(); }));
    list.append(item);
  }
  drawMenu(await api('GET', 'menu'));
}

function drawMenu(snapshot) {
  menu = snapshot;
  const labels = Object.fromEntries(snapshot.items.map((item) => [item.id, item.label]));
  const list = $('menu');
  list.replaceChildren();
  snapshot.order.forEach((name, index) => {
    const item = document.createElement('li');
    item.append(labels[name] + ' ', button('Up', () => move(index, -1)), button('Down', () => move(index, 1)));
    list.append(item);
  });
}

async function move(index, delta) {
  const order = menu.order.slice();
  const target = index + delta;
  if (target < 0 || target >= order.length) return;
  [order[index], order[target]] = [order[target], order[index]];
  drawMenu(await api('PUT', 'menu', { order, revision: menu.revision }));
}

document.addEventListener('DOMContentLoaded', () => {
  $('pair-form').addEventListener('submit', (event) => {
    event.preventDefault();
    const form = new FormData(event.target);
    run(async () => { await api('POST', 'pair', { pin: form.get('pin'), name: form.get('name') }); say(''); await refresh(); });
  });
  $('playlist-form').addEventListener('submit', (event) => {
    event.preventDefault();
    const body = Object.fromEntries(new FormData(event.target));
    body.action = 'playlistSave';
    run(async () => { await control(body); event.target.reset(); await refresh(); });
  });
  for (const element of document.querySelectorAll('[data-key]')) {
    element.addEventListener('click', () => run(() => control({ action: element.dataset.key })));
  }
  $('forget').addEventListener('click', () => run(async () => { await api('POST', 'forget', {}); show(false); }));
  run(refresh);
});
