/*
 * Minimal system calls for newlib on a bare-metal GCC target.
 * The heap grows from the linker symbol "end" up to the stack pointer.
 */
#include <errno.h>
#include <sys/stat.h>
#include <sys/types.h>

extern char end;
static char *heap_end = 0;

caddr_t _sbrk(int incr)
{
	char *prev_heap_end;
	char stack;

	if (heap_end == 0)
		heap_end = &end;

	prev_heap_end = heap_end;
	if (heap_end + incr > &stack)
	{
		errno = ENOMEM;
		return (caddr_t) -1;
	}

	heap_end += incr;
	return (caddr_t) prev_heap_end;
}

int _write(int file, char *ptr, int len)
{
	(void) file;
	(void) ptr;
	return len;
}

int _read(int file, char *ptr, int len)
{
	(void) file;
	(void) ptr;
	(void) len;
	return 0;
}

int _close(int file)
{
	(void) file;
	return -1;
}

int _fstat(int file, struct stat *st)
{
	(void) file;
	st->st_mode = S_IFCHR;
	return 0;
}

int _isatty(int file)
{
	(void) file;
	return 1;
}

int _lseek(int file, int ptr, int dir)
{
	(void) file;
	(void) ptr;
	(void) dir;
	return 0;
}

void _exit(int status)
{
	(void) status;
	while (1)
	{
	}
}

int _kill(int pid, int sig)
{
	(void) pid;
	(void) sig;
	errno = EINVAL;
	return -1;
}

int _getpid(void)
{
	return 1;
}
