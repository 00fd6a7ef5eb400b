# Stand-in for a Fire TV's adbd on ADDRESS:5555 (python3 stubs/adbd.py [ADDRESS]): it allows any
# key, and its shell has this folder first on PATH.
import os, socketserver, struct, subprocess, sys, tempfile, threading

CNXN, AUTH, OPEN, OKAY, CLSE, WRTE = (int.from_bytes(c.encode(), 'little') for c in 'CNXN AUTH OPEN OKAY CLSE WRTE'.split())
PATH = sys.path[0] + os.pathsep + os.environ['PATH']


class Session(socketserver.StreamRequestHandler):
	def send(self, command, arg0, arg1, data=b''):
		with self.lock:
			self.wfile.write(struct.pack('<6I', command, arg0, arg1, len(data), sum(data), command ^ 0xffffffff) + data)

	def handle(self):
		self.lock, shells = threading.Lock(), {}
		try:
			while True:
				command, arg0, arg1, length = struct.unpack('<4I8x', self.rfile.read(24))
				data = self.rfile.read(length)
				if command == CNXN or command == AUTH and arg0 == 2:
					self.send(AUTH, 1, 0, os.urandom(20))  # the key is not known yet
				elif command == AUTH:
					self.send(CNXN, 0x01000000, 4096, b'device::\0')
				elif command == OPEN and data == b'shell:\0':
					shells[arg0] = subprocess.Popen('sh', stdin=-1, stdout=-1, stderr=-2, env=dict(os.environ, PATH=PATH))
					self.send(OKAY, arg0, arg0)
					threading.Thread(target=self.pump, args=(shells[arg0].stdout, arg0), daemon=True).start()
				elif command == WRTE and arg1 in shells:
					shells[arg1].stdin.write(data)
					shells[arg1].stdin.flush()
					self.send(OKAY, arg1, arg0)
				elif command == CLSE and arg1 in shells:
					shells.pop(arg1).kill()
		except (struct.error, OSError):  # the client hung up
			for shell in shells.values():
				shell.kill()

	def pump(self, output, id):
		for chunk in iter(lambda: os.read(output.fileno(), 4096), b''):
			self.send(WRTE, id, id, chunk)
		self.send(CLSE, id, id)


class Server(socketserver.ThreadingTCPServer):
	allow_reuse_address = daemon_threads = True


if __name__ == '__main__':
	os.environ['PM_PACKAGES'] = tempfile.mkstemp()[1]
	open(os.environ['PM_PACKAGES'], 'w').write('com.dramerix.lm\n')
	server = Server((sys.argv[1] if sys.argv[1:] else '127.0.0.2', 5555), Session)
	print('listening', flush=True)
	server.serve_forever()
